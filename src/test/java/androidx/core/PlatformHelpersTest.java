/*
 * Robolectric tests for small helpers around AndroidX and Kotlin platform types: a clip-item
 * predicate's combinators, factories that must return what they were given, an overridable
 * embedding-backend decorator, and a work launcher's start and stop shortcuts. Each test builds
 * its inputs directly and checks either the result or the calls recorded.
 */
package androidx.core;

import static org.junit.Assert.*;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Region;
import android.net.Uri;
import android.security.keystore.KeyProperties;
import android.view.View;
import androidx.core.util.Predicate;
import androidx.window.embedding.EmbeddingBackendUtil;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncher;
import androidx.work.impl.WorkLauncherUtil;
import androidx.work.impl.model.WorkGenerationalId;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformHelpersTest {
    final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void clipItemPredicateCombines() {
        // The lambda casts its argument to ClipData.Item, so any other type fails with
        // ClassCastException, as the last assertion checks.
        Predicate hasText = new androidx.core.view.ClipItemPredicate(i -> ((ClipData.Item) i).getText() != null);
        Predicate always = x -> true;
        // text carries text and link only a Uri, so hasText is true for text and false for link.
        ClipData.Item text = new ClipData.Item("t"), link = new ClipData.Item(Uri.parse("a://b"));
        assertTrue(hasText.negate().test(link));
        assertFalse(hasText.negate().test(text));
        // and with always keeps link's false; or with always turns it true.
        assertFalse(hasText.and(always).test(link));
        assertTrue(hasText.or(always).test(link));
        assertThrows(ClassCastException.class, () -> hasText.test("t"));
    }

    @Test
    public void factoriesReturnWhatIsAskedFor() {
        View view = new View(app);
        Region region = new Region(0, 0, 1, 1);
        // The map's single region must come back as the same object at index 0.
        assertSame(region, androidx.core.view.accessibility.TouchDelegateInfoUtil.create(Collections.singletonMap(region, view)).getRegionAt(0));
        assertEquals("key", androidx.security.crypto.KeyGenParameterSpecUtil.newBuilder("key", KeyProperties.PURPOSE_SIGN).build().getKeystoreAlias());
        assertEquals("desc", androidx.window.area.BinderUtil.create("desc").getInterfaceDescriptor());
        assertEquals("f", kotlin.io.path.FileSystemExceptionUtil.create("f").getFile());
        assertEquals("g", kotlin.io.path.FileSystemLoopExceptionUtil.create("g").getFile());
    }

    @Test
    public void overridingDecoratorIsUsedUntilReset() {
        List<Object> seen = new ArrayList<>();
        // The decorator records each backend it is given and returns it unchanged; getInstance is
        // expected to pass it exactly one backend, the instance it returns.
        EmbeddingBackendUtil.overrideDecorator(b -> { seen.add(b); return b; });
        assertEquals(List.of(EmbeddingBackendUtil.getInstance(app)), seen);
        // After reset, getInstance no longer runs the decorator, so seen keeps its one entry.
        EmbeddingBackendUtil.reset();
        EmbeddingBackendUtil.getInstance(app);
        assertEquals(1, seen.size());
    }

    @Test
    public void launcherGetsStartAndStop() {
        List<Object> calls = new ArrayList<>();
        WorkLauncher launcher = new WorkLauncher() {
            public void startWork(StartStopToken t, WorkerParameters.RuntimeExtras e) { calls.add(t); }
            public void stopWork(StartStopToken t, int reason) { calls.add(reason); }
        };
        StartStopToken token = new StartStopToken(new WorkGenerationalId("id", 0));
        WorkLauncherUtil.startWork(launcher, token);
        WorkLauncherUtil.stopWork(launcher, token);
        // The two-argument stopWork passes WorkInfo.STOP_REASON_UNKNOWN as the reason; the
        // three-argument form passes 7 through.
        WorkLauncherUtil.stopWork(launcher, token, 7);
        assertEquals(List.of(token, WorkInfo.STOP_REASON_UNKNOWN, 7), calls);
    }
}

package androidx.core;

import static org.junit.Assert.*;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Region;
import android.net.Uri;
import android.security.keystore.KeyProperties;
import android.view.View;
import androidx.core.util.Predicate;
import androidx.window.embedding.Wwwwwwwwwwwwwwwwwwwwww_2;
import androidx.work.WorkInfo;
import androidx.work.WorkerParameters;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2;
import androidx.work.impl.WorkLauncher;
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
        Predicate hasText = new androidx.core.view.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2(i -> ((ClipData.Item) i).getText() != null);
        Predicate always = x -> true;
        ClipData.Item text = new ClipData.Item("t"), link = new ClipData.Item(Uri.parse("a://b"));
        assertTrue(hasText.negate().test(link));
        assertFalse(hasText.negate().test(text));
        assertFalse(hasText.and(always).test(link));
        assertTrue(hasText.or(always).test(link));
        assertThrows(ClassCastException.class, () -> hasText.test("t"));
    }

    @Test
    public void factoriesReturnWhatIsAskedFor() {
        View view = new View(app);
        Region region = new Region(0, 0, 1, 1);
        assertSame(region, androidx.core.view.accessibility.Kkkk_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(Collections.singletonMap(region, view)).getRegionAt(0));
        assertEquals("key", androidx.security.crypto.Wwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("key", KeyProperties.PURPOSE_SIGN).build().getKeystoreAlias());
        assertEquals("desc", androidx.window.area.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("desc").getInterfaceDescriptor());
        assertEquals("f", kotlin.io.path.Wwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("f").getFile());
        assertEquals("g", kotlin.io.path.Wwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww("g").getFile());
    }

    @Test
    public void overridingDecoratorIsUsedUntilReset() {
        List<Object> seen = new ArrayList<>();
        Wwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(b -> { seen.add(b); return b; });
        assertEquals(List.of(Wwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(app)), seen);
        Wwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww();
        Wwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(app);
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
        Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(launcher, token);
        Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(launcher, token);
        Wwwwwwwwwwwwwwwwwwwwwwwwwwww_2.Wwwwwwwwwwwwwwwwwwwwwwwwwwwwwwww(launcher, token, 7);
        assertEquals(List.of(token, WorkInfo.STOP_REASON_UNKNOWN, 7), calls);
    }
}

/*
 * Robolectric tests for route registration and lookup: a RouteRegistry subclass fills a table
 * keyed by class or URI pattern, DeferredCall resolves a request's marker from the loaded routes,
 * and StatePage keeps values in its Bundle. Navigator.load runs first so the routes exist when the
 * deferred calls execute.
 */
package app.router;

import static org.junit.Assert.*;

import app.state.StateMarker;
import app.state.StatePage;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    static final StateMarker HOME = new StateMarker() {}, USER = new StateMarker() {};

    /**
     * One URI pattern is put twice, first with HOME and then USER, so the later entry should win.
     */
    static class Routes extends RouteRegistry {
        public void load(Map registry) {
            put(String.class, HOME, registry);
            put("app://user/\\d+", HOME, registry);
            put("app://user/\\d+", USER, registry);
        }
    }

    @Test
    public void deferredCallsResolveTheirRoutes() {
        Navigator.load(new Routes());
        UriRequest user = UriRequest.of("app://user/42"), shop = UriRequest.of("app://shop/1");
        new DeferredCall(user, null).execute();
        new DeferredCall(shop, null).execute();
        assertSame(USER, user.marker);
        assertNull(shop.marker);
        ScreenRequest screen = ScreenRequest.of(String.class), unknown = ScreenRequest.of(Integer.class);
        new DeferredCall(screen, "payload").execute();
        new DeferredCall(unknown, null).execute();
        assertSame(HOME, screen.marker);
        assertNull(unknown.marker);
    }

    @Test
    public void putKeepsMarkersOnceAndReplacesPatterns() {
        Routes routes = new Routes();
        Map table = new HashMap();
        routes.load(table);
        routes.put(String.class, HOME, table);
        // Putting HOME again leaves a one-element set; patterns sit in a map under the
        // "RegexRouter" key, where USER replaced HOME.
        assertEquals(Set.of(HOME), table.get(String.class));
        assertEquals(Map.of("app://user/\\d+", USER), table.get("RegexRouter"));
        assertThrows(NullPointerException.class, () -> routes.put(Integer.class, null, table));
    }

    @Test
    public void pageStateLivesInItsBundle() {
        StatePage page = new StatePage(null, null, 0, null);
        ((StatePage) page.putString("a", "1")).putString("b", "2");
        assertEquals("1", page.getString("a"));
        assertEquals("2", page.getBundle().getString("b"));
        assertEquals(0, page.getInt("missing"));
    }
}

package app.router;

import app.state.StateCallbacks;
import app.state.StateMarker;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * Holds the route tables that registries fill: class keys map to their markers, and the
 * "RegexRouter" key holds the pattern routes.
 */
public final class Navigator {

    private static final Map routes = new ConcurrentHashMap();

    private Navigator() {
    }

    public static void load(RouteRegistry registry) {
        registry.load(routes);
    }

    /**
     * Returns the marker of a pattern that matches the whole uri and leaves it on the request, or
     * null when none does or the request is null. The pattern table keeps no order.
     */
    public static StateMarker navigate(UriRequest request, StateCallbacks callbacks) {
        Map<String, StateMarker> patterns = (Map<String, StateMarker>) routes.get("RegexRouter");
        if (null == request || null == patterns) {
            return null;
        }
        String uri = request.uri.toString();
        for (Map.Entry<String, StateMarker> route : patterns.entrySet()) {
            if (Pattern.matches(route.getKey(), uri)) {
                return request.marker = route.getValue();
            }
        }
        return null;
    }

    /**
     * Sets the request's marker to one registered for its type; an unknown type leaves it as it is.
     */
    public static void dispatch(ScreenRequest request, Object payload) {
        if (null == request) {
            return;
        }
        Set<StateMarker> markers = (Set<StateMarker>) routes.get(request.type);
        if (null != markers && !markers.isEmpty()) {
            request.marker = markers.iterator().next();
        }
    }
}

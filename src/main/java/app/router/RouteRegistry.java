/*
 * Base for registries that fill shared route maps. Subclasses supply load, and the put helpers add
 * markers either per class into a set or per pattern string under one common bucket.
 */
package app.router;

import app.state.StateMarker;

import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class RouteRegistry {
    public abstract void load(Map registry);
    public void put(Class<?> type,
                    StateMarker marker,
                    Map<Class<?>, Set<StateMarker>> registry
    ) {
        Set<StateMarker> table = registry.get(type);
        if (null == table) {
            // The set is backed by a ConcurrentHashMap, so markers can be added from several
            // threads, and a marker added twice is kept once.
            table = Collections.newSetFromMap(new ConcurrentHashMap<>());
            registry.put(type, table);
        }
        table.add(marker);
    }

    public void put(String ruri,
                    StateMarker marker,
                    Map<String, Map<String, StateMarker>> table
    ) {
        // Pattern routes are grouped under a single "RegexRouter" bucket.
        Map<String, StateMarker> registry = table.get("RegexRouter");
        if (null == registry) {
            registry = new ConcurrentHashMap<>();
            table.put("RegexRouter", registry);
        }
        // Putting the same pattern again replaces its earlier marker.
        registry.put(ruri, marker);
    }
}

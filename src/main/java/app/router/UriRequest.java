/*
 * Describes a route given as a string, parsed into a Uri by of. lifecycle returns the same
 * instance for chaining.
 */
package app.router;

import android.net.Uri;

import androidx.lifecycle.Lifecycle;

import app.state.StateMarker;

public class UriRequest {
    public int mode;
    public Uri uri;
    public StateMarker marker;

    public int level;

    /**
     * keys and types start null and enabled starts false; nothing here sets them.
     */
    public String[] keys;
    public Class<?>[] types;
    public boolean enabled;

    public Lifecycle lifecycle;

    public static UriRequest of(String route) {
        UriRequest request = new UriRequest();
        request.uri = Uri.parse(route);
        return request;
    }

    public UriRequest lifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }
}

/*
 * Describes a screen chosen by class. of sets the target type, and lifecycle returns the same
 * instance so calls can chain.
 */
package app.router;

import androidx.lifecycle.Lifecycle;

import app.state.StateMarker;

public class ScreenRequest {
    public Class<?> type;
    public int title;
    public StateMarker marker;
    public Lifecycle lifecycle;
    /**
     * Starts empty rather than null.
     */
    public String tag = "";

    public static ScreenRequest of(Class<?> type) {
        ScreenRequest request = new ScreenRequest();
        request.type = type;
        return request;
    }

    public ScreenRequest lifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        return this;
    }
}

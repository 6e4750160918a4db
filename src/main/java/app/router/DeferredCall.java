/*
 * Holds either a URI request with its callbacks or a screen request with its payload, and hands
 * them to Navigator when executed.
 */
package app.router;

import app.state.StateCallbacks;

public class DeferredCall implements Executable {
    public Object payload;
    public ScreenRequest request;
    public UriRequest uriRequest;
    public StateCallbacks callbacks;

    public DeferredCall(UriRequest uriRequest, StateCallbacks callbacks) {
        this.uriRequest = uriRequest;
        this.callbacks = callbacks;
    }

    public DeferredCall(ScreenRequest request, Object payload) {
        this.request = request;
        this.payload = payload;
    }

    @Override
    public void execute() {
        // Both Navigator calls run on every execute, so the pair not set by the chosen constructor
        // is passed as null.
        Navigator.navigate(uriRequest, callbacks);
        Navigator.dispatch(request, payload);
    }
}

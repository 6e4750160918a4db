package app.state;

/// Holder for callback types.
public
interface StateCallbacks {

    /// Callback with a single no-argument action.
    public interface Saver { void save(); }

}

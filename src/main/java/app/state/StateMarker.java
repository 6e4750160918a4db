package app.state;

/// Marker interface.
public
interface StateMarker {
}

package app.state;

/// Marker interface.
public
interface ParcelMarker {
}

package app.state;

/// Marker interface for what hosts the pages.
public
interface StateHost {
}

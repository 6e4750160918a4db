package app.state;

/// Marker interface for what a page reports to.
public
interface PageListener {
}

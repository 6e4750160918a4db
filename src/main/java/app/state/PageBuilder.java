/*
 * Stores the host, collection, page and listener passed to its constructor in public final fields;
 * nothing here checks or changes them, and nulls are kept.
 */
package app.state;

import java.util.Collection;

/// Keeps what its page hands it.
public
class PageBuilder {

    public final StateHost host;
    public final Collection pageLimitStuff;
    public final StatePage page;
    public final PageListener pageDeselector;

    public PageBuilder(StateHost host, Collection pageLimitStuff, StatePage page, PageListener pageDeselector) {
        this.host = host;
        this.pageLimitStuff = pageLimitStuff;
        this.page = page;
        this.pageDeselector = pageDeselector;
    }
}

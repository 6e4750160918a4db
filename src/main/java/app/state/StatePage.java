/*
 * Bundles one page's state and, on construction, creates its PageBuilder from the host, collection
 * and deselect listener.
 */
package app.state;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Collection;

public class StatePage extends StateBundle {

    public boolean selected;
    public Fragment fragment;
    public Class fragmentClass;
    public View view;
    public int position;
    public PageBuilder builder;
    public int limit=200;

    public StatePage(StateHost host,Collection pageLimitStuff, int position, PageListener pageDeselector) {
        // The builder gets this page before position is assigned, so position still reads 0 during
        // the PageBuilder constructor.
        builder = new PageBuilder(host,pageLimitStuff, this,pageDeselector);
        this.position = position;
    }
}

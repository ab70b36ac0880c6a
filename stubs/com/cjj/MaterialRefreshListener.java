/*
 * Stand-in for MaterialRefreshListener of the MaterialRefreshLayout library (com.cjj), which no
 * registry serves: the callbacks of the pull-to-refresh layout, written from the app's callers.
 */
package com.cjj;

public abstract class MaterialRefreshListener {

    /** Called when the list has been pulled down past its top. */
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /** Called when the list has been pulled up past its end. */
    public abstract void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout);
}

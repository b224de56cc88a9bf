/*
 * MaterialRefreshLayout calls onRefresh, onRefreshLoadMore and onfinish.
 */
package com.cjj;

/**
 * Stand-in for MaterialRefreshLayout's listener (see MaterialRefreshLayout).
 */
public abstract class MaterialRefreshListener {
    public void onfinish() {
    }

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}

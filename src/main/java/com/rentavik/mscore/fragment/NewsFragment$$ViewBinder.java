/*
 * Fills NewsFragment's refresh layout and news list fields from the inflated view by id, failing
 * when either view is missing, and clears both fields again on unbind.
 */
package com.rentavik.mscore.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

public class NewsFragment$$ViewBinder<T extends com.rentavik.mscore.fragment.NewsFragment>
		implements ButterKnife.ViewBinder<T> {
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
		target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
		view = finder.findRequiredView(source, R.id.rvNews, "field 'rvNews'");
		target.rvNews = finder.castView(view, R.id.rvNews, "field 'rvNews'");
	}

	/**
	 * Nulling the fields lets the fragment drop its references to the views of a layout that is
	 * gone.
	 */
	@Override public void unbind(T target) {
		target.materialRefreshLayout = null;
		target.rvNews = null;
	}
}

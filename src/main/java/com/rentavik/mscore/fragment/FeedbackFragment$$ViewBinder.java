/*
 * Fills a FeedbackFragment's four view fields from the inflated layout, and clears them on unbind.
 * bind finds each id with findRequiredView, which fails with the quoted field name when the id is
 * absent. It then casts the view to the field's type. unbind nulls the same four fields so no
 * views are kept after the layout is gone.
 */
package com.rentavik.mscore.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

public class FeedbackFragment$$ViewBinder<T extends com.rentavik.mscore.fragment.FeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spCategory, "field 'spCategory'");
    target.spCategory = finder.castView(view, R.id.spCategory, "field 'spCategory'");
    view = finder.findRequiredView(source, R.id.bSubmit, "field 'bSubmit'");
    target.bSubmit = finder.castView(view, R.id.bSubmit, "field 'bSubmit'");
    view = finder.findRequiredView(source, R.id.etDetail, "field 'etDetail'");
    target.etDetail = finder.castView(view, R.id.etDetail, "field 'etDetail'");
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
  }

  @Override public void unbind(T target) {
    target.spCategory = null;
    target.bSubmit = null;
    target.etDetail = null;
    target.coordinatorLayout = null;
  }
}

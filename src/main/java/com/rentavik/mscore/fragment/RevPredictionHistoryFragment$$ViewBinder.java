/*
 * Connects the fragment's three annotated view fields to views in the inflated layout by id, and
 * clears them again. bind looks each one up in source and casts it to the field's type.
 */
package com.rentavik.mscore.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

public class RevPredictionHistoryFragment$$ViewBinder<T extends RevPredictionHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lvPrediction, "field 'lvPrediction'");
    target.lvPrediction = finder.castView(view, R.id.lvPrediction, "field 'lvPrediction'");
    view = finder.findRequiredView(source, R.id.borderPanel, "field 'borderPanel'");
    target.borderPanel = finder.castView(view, R.id.borderPanel, "field 'borderPanel'");
    view = finder.findRequiredView(source, R.id.vSwitcher, "field 'vSwitcher'");
    target.vSwitcher = finder.castView(view, R.id.vSwitcher, "field 'vSwitcher'");
  }

  /**
   * Nulls every bound field so the fragment keeps no references to views after teardown.
   */
  @Override public void unbind(T target) {
    target.lvPrediction = null;
    target.borderPanel = null;
    target.vSwitcher = null;
  }
}

/*
 * Wires RevUpcomingMatchFragment's view fields to its layout: bind looks up four required views by
 * id in source, casts each to its field's type and assigns it, and unbind sets the same four
 * fields back to null.
 */
package com.rentavik.mscore.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

public class RevUpcomingMatchFragment$$ViewBinder<T extends com.rentavik.mscore.fragment.RevUpcomingMatchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, quoting the field name in the error, so each
    // id here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.vSwitcher, "field 'vSwitcher'");
    target.vSwitcher = finder.castView(view, R.id.vSwitcher, "field 'vSwitcher'");
    view = finder.findRequiredView(source, R.id.spLeague, "field 'spLeague'");
    target.spLeague = finder.castView(view, R.id.spLeague, "field 'spLeague'");
    view = finder.findRequiredView(source, R.id.rvUpcoming, "field 'rv'");
    target.rv = finder.castView(view, R.id.rvUpcoming, "field 'rv'");
    view = finder.findRequiredView(source, R.id.panelNoData, "field 'panelNoData'");
    target.panelNoData = finder.castView(view, R.id.panelNoData, "field 'panelNoData'");
  }

  @Override
  public void unbind(T target) {
    target.vSwitcher = null;
    target.spLeague = null;
    target.rv = null;
    target.panelNoData = null;
  }
}

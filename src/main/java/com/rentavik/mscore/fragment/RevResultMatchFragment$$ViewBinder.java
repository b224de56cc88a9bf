/*
 * Copies the four views of RevResultMatchFragment out of the inflated layout into its fields in
 * bind, failing with the quoted field name if an id is missing or the wrong type. unbind nulls the
 * same four fields so the fragment stops holding them.
 */
package com.rentavik.mscore.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

public class RevResultMatchFragment$$ViewBinder<T extends com.rentavik.mscore.fragment.RevResultMatchFragment>
implements ButterKnife.ViewBinder<T> {
@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
View view;
view = finder.findRequiredView(source, R.id.vSwitcher, "field 'vSwitcher'");
target.vSwitcher = finder.castView(view, R.id.vSwitcher, "field 'vSwitcher'");
view = finder.findRequiredView(source, R.id.spLeague, "field 'spLeague'");
target.spLeague = finder.castView(view, R.id.spLeague, "field 'spLeague'");
// The layout id rvResult is bound to the field named rv, so the id and the field name differ here.
view = finder.findRequiredView(source, R.id.rvResult, "field 'rv'");
target.rv = finder.castView(view, R.id.rvResult, "field 'rv'");
view = finder.findRequiredView(source, R.id.panelNoData, "field 'panelNoData'");
target.panelNoData = finder.castView(view, R.id.panelNoData, "field 'panelNoData'");
}

@Override public void unbind(T target) {
target.vSwitcher = null;
target.spLeague = null;
target.rv = null;
target.panelNoData = null;
}
}

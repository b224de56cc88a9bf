/*
 * Copies view references from an inflated layout into an AnnouncementFragment's fields, and clears
 * them again. bind looks up each of the nine ids with findRequiredView. It casts each found view
 * to the field's declared type, except the two tab indicator views, which are plain Views. unbind
 * sets the same nine fields to null so the fragment keeps no views after its layout is gone. bind
 * must run before the fragment reads any of these fields.
 */
package com.rentavik.mscore.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

public class AnnouncementFragment$$ViewBinder<T extends com.rentavik.mscore.fragment.AnnouncementFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted field name is used in the error ButterKnife raises when the id is absent from the
    // layout, so a missing id fails here rather than later as a null field.
    view = finder.findRequiredView(source, R.id.rvWinner, "field 'rvWinner'");
    target.rvWinner = finder.castView(view, R.id.rvWinner, "field 'rvWinner'");
    view = finder.findRequiredView(source, R.id.rvInfo, "field 'rvInfo'");
    target.rvInfo = finder.castView(view, R.id.rvInfo, "field 'rvInfo'");
    view = finder.findRequiredView(source, R.id.vsTab, "field 'vsTab'");
    target.vsTab = finder.castView(view, R.id.vsTab, "field 'vsTab'");
    view = finder.findRequiredView(source, R.id.bInfo, "field 'bInfo'");
    target.bInfo = finder.castView(view, R.id.bInfo, "field 'bInfo'");
    view = finder.findRequiredView(source, R.id.bWinner, "field 'bWinner'");
    target.bWinner = finder.castView(view, R.id.bWinner, "field 'bWinner'");
    view = finder.findRequiredView(source, R.id.tabWinner, "field 'tabWinner'");
    // tabWinner and tabInfo are declared as plain View, so the found view is stored without a
    // cast.
    target.tabWinner = view;
    view = finder.findRequiredView(source, R.id.tabInfo, "field 'tabInfo'");
    target.tabInfo = view;
    view = finder.findRequiredView(source, R.id.v1, "field 'v1'");
    target.v1 = finder.castView(view, R.id.v1, "field 'v1'");
    view = finder.findRequiredView(source, R.id.v2, "field 'v2'");
    target.v2 = finder.castView(view, R.id.v2, "field 'v2'");
  }

  @Override public void unbind(T target) {
    target.rvWinner = null;
    target.rvInfo = null;
    target.vsTab = null;
    target.bInfo = null;
    target.bWinner = null;
    target.tabWinner = null;
    target.tabInfo = null;
    target.v1 = null;
    target.v2 = null;
  }
}

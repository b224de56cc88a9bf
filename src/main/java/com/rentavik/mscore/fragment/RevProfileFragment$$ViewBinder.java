/*
 * Binds the thirteen views of the profile layout onto a RevProfileFragment's fields. bind looks up
 * each id in the source and casts it to the field's type, and unbind clears the same fields.
 */
package com.rentavik.mscore.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

public class RevProfileFragment$$ViewBinder<T extends RevProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so every one of these ids must be in the layout. The quoted field
   * name is only text for the error raised when an id is absent or of the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, since each view is stored in its field straight after
    // the cast.
    View view;
    view = finder.findRequiredView(source, R.id.etDisplayName, "field 'etDisplayName'");
    target.etDisplayName = finder.castView(view, R.id.etDisplayName, "field 'etDisplayName'");
    view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tvUsername, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tvUsername, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.panelSave, "field 'panelSave'");
    target.panelSave = finder.castView(view, R.id.panelSave, "field 'panelSave'");
    view = finder.findRequiredView(source, R.id.panelLogout, "field 'panelLogout'");
    target.panelLogout = finder.castView(view, R.id.panelLogout, "field 'panelLogout'");
    view = finder.findRequiredView(source, R.id.ivUserAvatar, "field 'ivUserAvatar'");
    target.ivUserAvatar = finder.castView(view, R.id.ivUserAvatar, "field 'ivUserAvatar'");
    view = finder.findRequiredView(source, R.id.tvRank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tvRank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.tvPoints, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tvPoints, "field 'tvPoints'");
    view = finder.findRequiredView(source, R.id.tvDisplayName, "field 'tvDisplayName'");
    target.tvDisplayName = finder.castView(view, R.id.tvDisplayName, "field 'tvDisplayName'");
    view = finder.findRequiredView(source, R.id.tvPeriod, "field 'tvPeriod'");
    target.tvPeriod = finder.castView(view, R.id.tvPeriod, "field 'tvPeriod'");
    view = finder.findRequiredView(source, R.id.panelMyThread, "field 'panelMyThread'");
    target.panelMyThread = finder.castView(view, R.id.panelMyThread, "field 'panelMyThread'");
    view = finder.findRequiredView(source, R.id.panelFollowThread, "field 'panelFollowThread'");
    target.panelFollowThread = finder.castView(view, R.id.panelFollowThread, "field 'panelFollowThread'");
  }

  /**
   * Clears exactly the fields bind filled, so the fragment keeps no views after unbinding. Bind
   * must run again before any of them is used.
   */
  @Override public void unbind(T target) {
    target.etDisplayName = null;
    target.etPhone = null;
    target.tvUsername = null;
    target.etEmail = null;
    target.panelSave = null;
    target.panelLogout = null;
    target.ivUserAvatar = null;
    target.tvRank = null;
    target.tvPoints = null;
    target.tvDisplayName = null;
    target.tvPeriod = null;
    target.panelMyThread = null;
    target.panelFollowThread = null;
  }
}

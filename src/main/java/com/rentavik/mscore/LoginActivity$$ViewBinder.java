/*
 * Binds LoginActivity's three login image buttons to the views with matching ids in the given
 * source, and clears those fields on unbind. findRequiredView fails when a view is absent, and the
 * label names the field in that error.
 */
package com.rentavik.mscore;

import android.view.View;
import android.widget.ImageButton;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ibLoginFacebook, "field 'ibFacebook'");
    target.ibFacebook = finder.castView(view, R.id.ibLoginFacebook, "field 'ibFacebook'");
    view = finder.findRequiredView(source, R.id.ibLoginGoogle, "field 'ibLoginGoogle'");
    target.ibLoginGoogle = finder.castView(view, R.id.ibLoginGoogle, "field 'ibLoginGoogle'");
    view = finder.findRequiredView(source, R.id.ibLoginEmail, "field 'ibLoginEmail'");
    target.ibLoginEmail = finder.castView(view, R.id.ibLoginEmail, "field 'ibLoginEmail'");
  }

  /**
   * Nulls the fields so the activity no longer holds the views after unbinding.
   */
  @Override public void unbind(T target) {
    target.ibFacebook = null;
    target.ibLoginGoogle = null;
    target.ibLoginEmail = null;
  }
}

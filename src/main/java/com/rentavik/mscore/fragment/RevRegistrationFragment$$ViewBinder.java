/*
 * Binds each of the nine annotated view fields of a RevRegistrationFragment to its view in an
 * inflated layout, and clears them again. bind looks each id up in the source and casts the view
 * to the field's declared type. unbind nulls the same nine fields, so the two methods must list
 * the same fields or a reference to a view would outlive teardown.
 */
package com.rentavik.mscore.fragment;

import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

public class RevRegistrationFragment$$ViewBinder<T extends RevRegistrationFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes the same two steps. findRequiredView finds the id in source and fails with
   * the quoted field description if it is absent, then castView converts the view to the field's
   * type. A layout missing any of these ids therefore fails at bind time rather than at first use.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    view = finder.findRequiredView(source, R.id.et_regis_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_regis_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_regis_username, "field 'etUsername'");
    target.etUsername = finder.castView(view, R.id.et_regis_username, "field 'etUsername'");
    view = finder.findRequiredView(source, R.id.et_regis_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_regis_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_regis_email, "field 'etEmail'");
    target.etEmail = finder.castView(view, R.id.et_regis_email, "field 'etEmail'");
    view = finder.findRequiredView(source, R.id.et_regis_password, "field 'etPassword'");
    target.etPassword = finder.castView(view, R.id.et_regis_password, "field 'etPassword'");
    view = finder.findRequiredView(source, R.id.et_regis_repassword, "field 'etRepassword'");
    target.etRepassword = finder.castView(view, R.id.et_regis_repassword, "field 'etRepassword'");
    view = finder.findRequiredView(source, R.id.tv_regis_change, "field 'tvChangeMode'");
    target.tvChangeMode = finder.castView(view, R.id.tv_regis_change, "field 'tvChangeMode'");
    view = finder.findRequiredView(source, R.id.bt_regis_submit, "field 'btSubmit'");
    target.btSubmit = finder.castView(view, R.id.bt_regis_submit, "field 'btSubmit'");
  }

  /**
   * Nulling the fields drops the fragment's view references. After this the fragment must not
   * touch them until bind runs again on a new view.
   */
  @Override public void unbind(T target) {
    target.coordinatorLayout = null;
    target.etName = null;
    target.etUsername = null;
    target.etPhone = null;
    target.etEmail = null;
    target.etPassword = null;
    target.etRepassword = null;
    target.tvChangeMode = null;
    target.btSubmit = null;
  }
}

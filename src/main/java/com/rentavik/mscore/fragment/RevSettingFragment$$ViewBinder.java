/*
 * Looks up the four rate and share text views of RevSettingFragment in the inflated layout and
 * stores them in its fields during bind, failing with the field name if an id is missing or the
 * wrong type. unbind sets the same four fields back to null.
 */
package com.rentavik.mscore.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

public class RevSettingFragment$$ViewBinder<T extends com.rentavik.mscore.fragment.RevSettingFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRate, "field 'tvRate'");
    target.tvRate = finder.castView(view, R.id.tvRate, "field 'tvRate'");
    view = finder.findRequiredView(source, R.id.tvSuggest, "field 'tvSuggest'");
    target.tvSuggest = finder.castView(view, R.id.tvSuggest, "field 'tvSuggest'");
    view = finder.findRequiredView(source, R.id.tvShareFB, "field 'tvShareFB'");
    target.tvShareFB = finder.castView(view, R.id.tvShareFB, "field 'tvShareFB'");
    view = finder.findRequiredView(source, R.id.tvShareTW, "field 'tvShareTW'");
    target.tvShareTW = finder.castView(view, R.id.tvShareTW, "field 'tvShareTW'");
  }

  /**
   * Must clear every field that bind sets, so any view added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.tvRate = null;
    target.tvSuggest = null;
    target.tvShareFB = null;
    target.tvShareTW = null;
  }
}

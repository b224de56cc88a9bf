/*
 * Connects the forum fragment's two RecyclerView fields, rvCategory and rvHot, to their views in
 * the inflated layout, and clears both fields again on unbind.
 */
package com.rentavik.mscore.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

public class RevForumFragment$$ViewBinder<T extends RevForumFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is absent from the
    // layout, so each lookup names the field it fills.
    view = finder.findRequiredView(source, R.id.rvCategory, "field 'rvCategory'");
    target.rvCategory = finder.castView(view, R.id.rvCategory, "field 'rvCategory'");
    view = finder.findRequiredView(source, R.id.rvHot, "field 'rvHot'");
    target.rvHot = finder.castView(view, R.id.rvHot, "field 'rvHot'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields drops the fragment's hold on views of a layout that is gone.
    target.rvCategory = null;
    target.rvHot = null;
  }
}

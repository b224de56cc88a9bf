/*
 * Connects the live match fragment's field rv to the rvLiveMatch view in the layout and clears it
 * on unbind.
 */
package com.rentavik.mscore.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

public class RevLiveMatchFragment$$ViewBinder<T extends RevLiveMatchFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvLiveMatch, "field 'rv'");
    target.rv = finder.castView(view, R.id.rvLiveMatch, "field 'rv'");
  }

  @Override public void unbind(T target) {
    // Dropping the reference lets the destroyed view be released.
    target.rv = null;
  }
}

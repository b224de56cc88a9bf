/*
 * Connects RevStatisticFragment to its layout: bind looks up the view with id rvLeaderboard in
 * source, casts it and stores it in rv, and unbind clears that field again.
 */
package com.rentavik.mscore.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

public class RevStatisticFragment$$ViewBinder<T extends com.rentavik.mscore.fragment.RevStatisticFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rvLeaderboard, "field 'rv'");
    target.rv = finder.castView(view, R.id.rvLeaderboard, "field 'rv'");
  }

  @Override
  public void unbind(T target) {
    target.rv = null;
  }
}

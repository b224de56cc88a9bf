package com.rentavik.mscore.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

/**
 * Binds the seven views by id; all are required, so a missing id fails the bind.
 */
public class RevMotogpFragment$$ViewBinder<T extends RevMotogpFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvMatchDate, "field 'tvMatchDate'");
    target.tvMatchDate = finder.castView(view, R.id.tvMatchDate, "field 'tvMatchDate'");
    view = finder.findRequiredView(source, R.id.tvYear, "field 'tvYear'");
    target.tvYear = finder.castView(view, R.id.tvYear, "field 'tvYear'");
    view = finder.findRequiredView(source, R.id.tvEvent, "field 'tvEvent'");
    target.tvEvent = finder.castView(view, R.id.tvEvent, "field 'tvEvent'");
    view = finder.findRequiredView(source, R.id.tvPlace, "field 'tvPlace'");
    target.tvPlace = finder.castView(view, R.id.tvPlace, "field 'tvPlace'");
    view = finder.findRequiredView(source, R.id.rvGP, "field 'rvGP'");
    target.rvGP = finder.castView(view, R.id.rvGP, "field 'rvGP'");
    view = finder.findRequiredView(source, R.id.ibPrev, "field 'ibPrev'");
    target.ibPrev = finder.castView(view, R.id.ibPrev, "field 'ibPrev'");
    view = finder.findRequiredView(source, R.id.ibNext, "field 'ibNext'");
    target.ibNext = finder.castView(view, R.id.ibNext, "field 'ibNext'");
  }

  /**
   * Releases bound views; later loader callbacks would then find null fields.
   */
  @Override public void unbind(T target) {
    target.tvMatchDate = null;
    target.tvYear = null;
    target.tvEvent = null;
    target.tvPlace = null;
    target.rvGP = null;
    target.ibPrev = null;
    target.ibNext = null;
  }
}

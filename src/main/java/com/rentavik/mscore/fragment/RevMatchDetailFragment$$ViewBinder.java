/*
 * Binds the ten view fields of RevMatchDetailFragment to the views with the same ids in the view
 * tree passed as source, and clears them again. bind looks up each id with findRequiredView and
 * casts the result to the field's type. If a view is missing, the lookup throws and the
 * description string names the field. unbind sets the same ten fields to null so the fragment no
 * longer holds the views. bind has to run before the fragment reads any of these fields.
 */
package com.rentavik.mscore.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

public class RevMatchDetailFragment$$ViewBinder<T extends RevMatchDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up and then cast, in layout-field order; the string argument only labels the
   * field in the exception thrown when the view is absent or has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.detailList, "field 'detailList'");
    target.detailList = finder.castView(view, R.id.detailList, "field 'detailList'");
    view = finder.findRequiredView(source, R.id.ivHomeLogo, "field 'ivHomeLogo'");
    target.ivHomeLogo = finder.castView(view, R.id.ivHomeLogo, "field 'ivHomeLogo'");
    view = finder.findRequiredView(source, R.id.ivAwayLogo, "field 'ivAwayLogo'");
    target.ivAwayLogo = finder.castView(view, R.id.ivAwayLogo, "field 'ivAwayLogo'");
    view = finder.findRequiredView(source, R.id.tvHomeTeam, "field 'tvHomeTeam'");
    target.tvHomeTeam = finder.castView(view, R.id.tvHomeTeam, "field 'tvHomeTeam'");
    view = finder.findRequiredView(source, R.id.tvAwayTeam, "field 'tvAwayTeam'");
    target.tvAwayTeam = finder.castView(view, R.id.tvAwayTeam, "field 'tvAwayTeam'");
    view = finder.findRequiredView(source, R.id.tvHomeScore, "field 'tvHomeScore'");
    target.tvHomeScore = finder.castView(view, R.id.tvHomeScore, "field 'tvHomeScore'");
    view = finder.findRequiredView(source, R.id.tvAwayScore, "field 'tvAwayScore'");
    target.tvAwayScore = finder.castView(view, R.id.tvAwayScore, "field 'tvAwayScore'");
    view = finder.findRequiredView(source, R.id.tvMatchDate, "field 'tvMatchDate'");
    target.tvMatchDate = finder.castView(view, R.id.tvMatchDate, "field 'tvMatchDate'");
    view = finder.findRequiredView(source, R.id.tvStadiumName, "field 'tvStadiumName'");
    target.tvStadiumName = finder.castView(view, R.id.tvStadiumName, "field 'tvStadiumName'");
    view = finder.findRequiredView(source, R.id.tvLeagueName, "field 'tvLeagueName'");
    target.tvLeagueName = finder.castView(view, R.id.tvLeagueName, "field 'tvLeagueName'");
  }

  /**
   * Nulls exactly the fields bind set, so after unbind any access to them in the fragment sees
   * null.
   */
  @Override public void unbind(T target) {
    target.detailList = null;
    target.ivHomeLogo = null;
    target.ivAwayLogo = null;
    target.tvHomeTeam = null;
    target.tvAwayTeam = null;
    target.tvHomeScore = null;
    target.tvAwayScore = null;
    target.tvMatchDate = null;
    target.tvStadiumName = null;
    target.tvLeagueName = null;
  }
}

/*
 * Copies 40 views out of an inflated layout into the matching fields of a
 * RevPredictionHistoryDetailFragment, and later clears the same fields. ButterKnife calls bind
 * with a Finder and a source object. For each field, the finder locates the view by its R.id,
 * casts it to the field's declared type, and writes the result straight into the target. unbind
 * sets every field that bind set back to null, so the two methods must stay in step. A field added
 * to one and not the other either stays unbound or keeps a stale view reference.
 */
package com.rentavik.mscore.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

/**
 * The type bound T lets this binder serve the fragment or any subclass of it. The fields it writes
 * are package-private in the fragment, which is why this class must stay in the
 * com.rentavik.mscore.fragment package.
 */
public class RevPredictionHistoryDetailFragment$$ViewBinder<T extends RevPredictionHistoryDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The pairs run in the order the fields are declared in the fragment. findRequiredView throws if
   * the id is absent from source, and castView throws if the view is not of the field's type. The
   * quoted string names the field in either error, so it must match the field it describes. A
   * failure stops binding partway, leaving earlier fields set and later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it only carries each view from findRequiredView to
    // castView.
    View view;
    // castView's return type is inferred from the assignment, so this ImageView field gets an
    // ImageView. A layout holding another widget type under this id fails here rather than at
    // first use.
    view = finder.findRequiredView(source, R.id.ivHomeTeam, "field 'ivHomeTeam'");
    target.ivHomeTeam = finder.castView(view, R.id.ivHomeTeam, "field 'ivHomeTeam'");
    view = finder.findRequiredView(source, R.id.ivAwayTeam, "field 'ivAwayTeam'");
    target.ivAwayTeam = finder.castView(view, R.id.ivAwayTeam, "field 'ivAwayTeam'");
    view = finder.findRequiredView(source, R.id.tvLeague, "field 'tvLeague'");
    target.tvLeague = finder.castView(view, R.id.tvLeague, "field 'tvLeague'");
    view = finder.findRequiredView(source, R.id.tvHomeScore, "field 'tvHomeScore'");
    target.tvHomeScore = finder.castView(view, R.id.tvHomeScore, "field 'tvHomeScore'");
    view = finder.findRequiredView(source, R.id.tvAwayScore, "field 'tvAwayScore'");
    target.tvAwayScore = finder.castView(view, R.id.tvAwayScore, "field 'tvAwayScore'");
    view = finder.findRequiredView(source, R.id.tvMatchDate, "field 'tvMatchDate'");
    target.tvMatchDate = finder.castView(view, R.id.tvMatchDate, "field 'tvMatchDate'");
    view = finder.findRequiredView(source, R.id.tvMatchTime, "field 'tvMatchTime'");
    target.tvMatchTime = finder.castView(view, R.id.tvMatchTime, "field 'tvMatchTime'");
    view = finder.findRequiredView(source, R.id.tvStadium, "field 'tvStadium'");
    target.tvStadium = finder.castView(view, R.id.tvStadium, "field 'tvStadium'");
    // Each category contributes three views, bound in the order predict, result, point: half,
    // full, score, goal, yellow, then red.
    view = finder.findRequiredView(source, R.id.tvHalfPredict, "field 'tvHalfPredict'");
    target.tvHalfPredict = finder.castView(view, R.id.tvHalfPredict, "field 'tvHalfPredict'");
    view = finder.findRequiredView(source, R.id.tvHalfResult, "field 'tvHalfResult'");
    target.tvHalfResult = finder.castView(view, R.id.tvHalfResult, "field 'tvHalfResult'");
    view = finder.findRequiredView(source, R.id.tvHalfPoint, "field 'tvHalfPoint'");
    target.tvHalfPoint = finder.castView(view, R.id.tvHalfPoint, "field 'tvHalfPoint'");
    view = finder.findRequiredView(source, R.id.tvFullPredict, "field 'tvFullPredict'");
    target.tvFullPredict = finder.castView(view, R.id.tvFullPredict, "field 'tvFullPredict'");
    view = finder.findRequiredView(source, R.id.tvFullResult, "field 'tvFullResult'");
    target.tvFullResult = finder.castView(view, R.id.tvFullResult, "field 'tvFullResult'");
    view = finder.findRequiredView(source, R.id.tvFullPoint, "field 'tvFullPoint'");
    target.tvFullPoint = finder.castView(view, R.id.tvFullPoint, "field 'tvFullPoint'");
    view = finder.findRequiredView(source, R.id.tvScorePredict, "field 'tvScorePredict'");
    target.tvScorePredict = finder.castView(view, R.id.tvScorePredict, "field 'tvScorePredict'");
    view = finder.findRequiredView(source, R.id.tvScoreResult, "field 'tvScoreResult'");
    target.tvScoreResult = finder.castView(view, R.id.tvScoreResult, "field 'tvScoreResult'");
    view = finder.findRequiredView(source, R.id.tvScorePoint, "field 'tvScorePoint'");
    target.tvScorePoint = finder.castView(view, R.id.tvScorePoint, "field 'tvScorePoint'");
    view = finder.findRequiredView(source, R.id.tvGoalPredict, "field 'tvGoalPredict'");
    target.tvGoalPredict = finder.castView(view, R.id.tvGoalPredict, "field 'tvGoalPredict'");
    view = finder.findRequiredView(source, R.id.tvGoalResult, "field 'tvGoalResult'");
    target.tvGoalResult = finder.castView(view, R.id.tvGoalResult, "field 'tvGoalResult'");
    view = finder.findRequiredView(source, R.id.tvGoalPoint, "field 'tvGoalPoint'");
    target.tvGoalPoint = finder.castView(view, R.id.tvGoalPoint, "field 'tvGoalPoint'");
    view = finder.findRequiredView(source, R.id.tvYellowPredict, "field 'tvYellowPredict'");
    target.tvYellowPredict = finder.castView(view, R.id.tvYellowPredict, "field 'tvYellowPredict'");
    view = finder.findRequiredView(source, R.id.tvYellowResult, "field 'tvYellowResult'");
    target.tvYellowResult = finder.castView(view, R.id.tvYellowResult, "field 'tvYellowResult'");
    view = finder.findRequiredView(source, R.id.tvYellowPoint, "field 'tvYellowPoint'");
    target.tvYellowPoint = finder.castView(view, R.id.tvYellowPoint, "field 'tvYellowPoint'");
    view = finder.findRequiredView(source, R.id.tvRedPredict, "field 'tvRedPredict'");
    target.tvRedPredict = finder.castView(view, R.id.tvRedPredict, "field 'tvRedPredict'");
    view = finder.findRequiredView(source, R.id.tvRedResult, "field 'tvRedResult'");
    target.tvRedResult = finder.castView(view, R.id.tvRedResult, "field 'tvRedResult'");
    view = finder.findRequiredView(source, R.id.tvRedPoint, "field 'tvRedPoint'");
    target.tvRedPoint = finder.castView(view, R.id.tvRedPoint, "field 'tvRedPoint'");
    view = finder.findRequiredView(source, R.id.tvTotalPoint, "field 'tvTotalPoint'");
    target.tvTotalPoint = finder.castView(view, R.id.tvTotalPoint, "field 'tvTotalPoint'");
    // The team-name text views are bound after the category and total fields, matching their
    // declaration order in the fragment; each lookup is independent of the others.
    view = finder.findRequiredView(source, R.id.tvHomeTeam, "field 'tvHomeTeam'");
    target.tvHomeTeam = finder.castView(view, R.id.tvHomeTeam, "field 'tvHomeTeam'");
    view = finder.findRequiredView(source, R.id.tvAwayTeam, "field 'tvAwayTeam'");
    target.tvAwayTeam = finder.castView(view, R.id.tvAwayTeam, "field 'tvAwayTeam'");
    // The six bonus panels are RelativeLayouts and the five table rows below are TableRows; the
    // fragment changes only their visibility, never their text.
    view = finder.findRequiredView(source, R.id.panelBonusFT, "field 'panelBonusFT'");
    target.panelBonusFT = finder.castView(view, R.id.panelBonusFT, "field 'panelBonusFT'");
    view = finder.findRequiredView(source, R.id.panelBonusHT, "field 'panelBonusHT'");
    target.panelBonusHT = finder.castView(view, R.id.panelBonusHT, "field 'panelBonusHT'");
    view = finder.findRequiredView(source, R.id.panelBonusScore, "field 'panelBonusScore'");
    target.panelBonusScore = finder.castView(view, R.id.panelBonusScore, "field 'panelBonusScore'");
    view = finder.findRequiredView(source, R.id.panelBonusGoalScorer, "field 'panelBonusGoalScorer'");
    target.panelBonusGoalScorer = finder.castView(view, R.id.panelBonusGoalScorer, "field 'panelBonusGoalScorer'");
    view = finder.findRequiredView(source, R.id.panelBonusYellow, "field 'panelBonusYellow'");
    target.panelBonusYellow = finder.castView(view, R.id.panelBonusYellow, "field 'panelBonusYellow'");
    view = finder.findRequiredView(source, R.id.panelBonusRed, "field 'panelBonusRed'");
    target.panelBonusRed = finder.castView(view, R.id.panelBonusRed, "field 'panelBonusRed'");
    view = finder.findRequiredView(source, R.id.tableFullTime, "field 'tableFullTime'");
    target.tableFullTime = finder.castView(view, R.id.tableFullTime, "field 'tableFullTime'");
    view = finder.findRequiredView(source, R.id.tableHalfTime, "field 'tableHalfTime'");
    target.tableHalfTime = finder.castView(view, R.id.tableHalfTime, "field 'tableHalfTime'");
    view = finder.findRequiredView(source, R.id.tableGoalScorer, "field 'tableGoalScorer'");
    target.tableGoalScorer = finder.castView(view, R.id.tableGoalScorer, "field 'tableGoalScorer'");
    view = finder.findRequiredView(source, R.id.tableYellow, "field 'tableYellow'");
    target.tableYellow = finder.castView(view, R.id.tableYellow, "field 'tableYellow'");
    view = finder.findRequiredView(source, R.id.tableRed, "field 'tableRed'");
    target.tableRed = finder.castView(view, R.id.tableRed, "field 'tableRed'");
  }

  /**
   * Every one of the 40 fields written by bind is nulled here, in the same order, so the fragment
   * holds no view from the layout once it is unbound; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.ivHomeTeam = null;
    target.ivAwayTeam = null;
    target.tvLeague = null;
    target.tvHomeScore = null;
    target.tvAwayScore = null;
    target.tvMatchDate = null;
    target.tvMatchTime = null;
    target.tvStadium = null;
    target.tvHalfPredict = null;
    target.tvHalfResult = null;
    target.tvHalfPoint = null;
    target.tvFullPredict = null;
    target.tvFullResult = null;
    target.tvFullPoint = null;
    target.tvScorePredict = null;
    target.tvScoreResult = null;
    target.tvScorePoint = null;
    target.tvGoalPredict = null;
    target.tvGoalResult = null;
    target.tvGoalPoint = null;
    target.tvYellowPredict = null;
    target.tvYellowResult = null;
    target.tvYellowPoint = null;
    target.tvRedPredict = null;
    target.tvRedResult = null;
    target.tvRedPoint = null;
    target.tvTotalPoint = null;
    target.tvHomeTeam = null;
    target.tvAwayTeam = null;
    target.panelBonusFT = null;
    target.panelBonusHT = null;
    target.panelBonusScore = null;
    target.panelBonusGoalScorer = null;
    target.panelBonusYellow = null;
    target.panelBonusRed = null;
    target.tableFullTime = null;
    target.tableHalfTime = null;
    target.tableGoalScorer = null;
    target.tableYellow = null;
    target.tableRed = null;
  }
}

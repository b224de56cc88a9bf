/*
 * Connects each view field of RevPredictionFragment to its view in an inflated layout, and later
 * releases those references. bind gets a Finder, the target fragment and the root to search. For
 * every field it looks the id up as a required view and casts it to the field's declared type when
 * that type is narrower than View, so one missing or mistyped view stops the binding with an error
 * that names the field. unbind sets the same fields back to null. The fragment reaches this binder
 * through its ButterKnife.bind(this, v) call in onCreateView.
 */
package com.rentavik.mscore.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

/**
 * Typed on T, bounded by the fragment class, so a subclass of RevPredictionFragment is bound by
 * the same code. It writes the fields directly, which works because they are package-private and
 * this class is in the same package.
 */
public class RevPredictionFragment$$ViewBinder<T extends com.rentavik.mscore.fragment.RevPredictionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups one after another in field declaration order and keeps no state of its own;
   * the single local view is reused for each step. Every lookup is required, so a failure partway
   * leaves the earlier fields assigned and the later ones untouched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView searches source for the id and throws when the layout has no such view,
    // using the quoted description to name the field. castView then casts to the declared type of
    // etComment and fails the same way when the view is of another class.
    view = finder.findRequiredView(source, R.id.etComment, "field 'etComment'");
    target.etComment = finder.castView(view, R.id.etComment, "field 'etComment'");
    view = finder.findRequiredView(source, R.id.ibButtonSubmitComment, "field 'ibButtonSubmitComment'");
    target.ibButtonSubmitComment = finder.castView(view, R.id.ibButtonSubmitComment, "field 'ibButtonSubmitComment'");
    view = finder.findRequiredView(source, R.id.vfPredictionFragment, "field 'vfPredictionFragment'");
    target.vfPredictionFragment = finder.castView(view, R.id.vfPredictionFragment, "field 'vfPredictionFragment'");
    // The three tab underline fields are declared as plain View, so the found view is stored as it
    // is, with no castView step.
    view = finder.findRequiredView(source, R.id.tabPrediction, "field 'tabPrediction'");
    target.tabPrediction = view;
    view = finder.findRequiredView(source, R.id.tabStatistic, "field 'tabStatistic'");
    target.tabStatistic = view;
    view = finder.findRequiredView(source, R.id.tabComment, "field 'tabComment'");
    target.tabComment = view;
    view = finder.findRequiredView(source, R.id.tvPrediction, "field 'tvPrediction'");
    target.tvPrediction = finder.castView(view, R.id.tvPrediction, "field 'tvPrediction'");
    view = finder.findRequiredView(source, R.id.tvStatistic, "field 'tvStatistic'");
    target.tvStatistic = finder.castView(view, R.id.tvStatistic, "field 'tvStatistic'");
    view = finder.findRequiredView(source, R.id.tvComments, "field 'tvComments'");
    target.tvComments = finder.castView(view, R.id.tvComments, "field 'tvComments'");
    view = finder.findRequiredView(source, R.id.rvLast5Match, "field 'rvLast5Match'");
    target.rvLast5Match = finder.castView(view, R.id.rvLast5Match, "field 'rvLast5Match'");
    view = finder.findRequiredView(source, R.id.rvComment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rvComment, "field 'rvComment'");
    view = finder.findRequiredView(source, R.id.tvUpHomeTeam, "field 'tvUpHomeTeam'");
    target.tvUpHomeTeam = finder.castView(view, R.id.tvUpHomeTeam, "field 'tvUpHomeTeam'");
    view = finder.findRequiredView(source, R.id.tvUpAwayTeam, "field 'tvUpAwayTeam'");
    target.tvUpAwayTeam = finder.castView(view, R.id.tvUpAwayTeam, "field 'tvUpAwayTeam'");
    view = finder.findRequiredView(source, R.id.ivUpHomeTeamLogo, "field 'ivUpHomeTeamLogo'");
    target.ivUpHomeTeamLogo = finder.castView(view, R.id.ivUpHomeTeamLogo, "field 'ivUpHomeTeamLogo'");
    view = finder.findRequiredView(source, R.id.ivUpAwayTeamLogo, "field 'ivUpAwayTeamLogo'");
    target.ivUpAwayTeamLogo = finder.castView(view, R.id.ivUpAwayTeamLogo, "field 'ivUpAwayTeamLogo'");
    view = finder.findRequiredView(source, R.id.panelSubmit, "field 'panelSubmit'");
    target.panelSubmit = finder.castView(view, R.id.panelSubmit, "field 'panelSubmit'");
    view = finder.findRequiredView(source, R.id.panelPoinBet, "field 'panelPoinBet'");
    target.panelPoinBet = finder.castView(view, R.id.panelPoinBet, "field 'panelPoinBet'");
    view = finder.findRequiredView(source, R.id.tvBetPoints, "field 'tvBetPoints'");
    target.tvBetPoints = finder.castView(view, R.id.tvBetPoints, "field 'tvBetPoints'");
    view = finder.findRequiredView(source, R.id.panelHalf, "field 'panelHalf'");
    target.panelHalf = finder.castView(view, R.id.panelHalf, "field 'panelHalf'");
    view = finder.findRequiredView(source, R.id.panelFull, "field 'panelFull'");
    target.panelFull = finder.castView(view, R.id.panelFull, "field 'panelFull'");
    view = finder.findRequiredView(source, R.id.panelGoalScorer, "field 'panelGoalScorer'");
    target.panelGoalScorer = finder.castView(view, R.id.panelGoalScorer, "field 'panelGoalScorer'");
    view = finder.findRequiredView(source, R.id.panelYellowCard, "field 'panelYellowCard'");
    target.panelYellowCard = finder.castView(view, R.id.panelYellowCard, "field 'panelYellowCard'");
    view = finder.findRequiredView(source, R.id.panelRedCard, "field 'panelRedCard'");
    target.panelRedCard = finder.castView(view, R.id.panelRedCard, "field 'panelRedCard'");
    view = finder.findRequiredView(source, R.id.panelPrediction, "field 'panelPrediction'");
    target.panelPrediction = finder.castView(view, R.id.panelPrediction, "field 'panelPrediction'");
    view = finder.findRequiredView(source, R.id.panelStatistic, "field 'panelStatistic'");
    target.panelStatistic = finder.castView(view, R.id.panelStatistic, "field 'panelStatistic'");
    view = finder.findRequiredView(source, R.id.panelComments, "field 'panelComments'");
    target.panelComments = finder.castView(view, R.id.panelComments, "field 'panelComments'");
    view = finder.findRequiredView(source, R.id.tvMatchDate, "field 'tvMatchDate'");
    target.tvMatchDate = finder.castView(view, R.id.tvMatchDate, "field 'tvMatchDate'");
    view = finder.findRequiredView(source, R.id.tvMatchTime, "field 'tvMatchTime'");
    target.tvMatchTime = finder.castView(view, R.id.tvMatchTime, "field 'tvMatchTime'");
    view = finder.findRequiredView(source, R.id.tvLeagueName, "field 'tvLeagueName'");
    target.tvLeagueName = finder.castView(view, R.id.tvLeagueName, "field 'tvLeagueName'");
    view = finder.findRequiredView(source, R.id.bScore, "field 'bScore'");
    target.bScore = finder.castView(view, R.id.bScore, "field 'bScore'");
    view = finder.findRequiredView(source, R.id.bYellow, "field 'bYellow'");
    target.bYellow = finder.castView(view, R.id.bYellow, "field 'bYellow'");
    view = finder.findRequiredView(source, R.id.bRed, "field 'bRed'");
    target.bRed = finder.castView(view, R.id.bRed, "field 'bRed'");
    // Here the id and the field name differ: spHomeScore fills spHome and spAwayScore fills
    // spAway. The description quotes the field, not the id, so an error message points at the Java
    // name.
    view = finder.findRequiredView(source, R.id.spHomeScore, "field 'spHome'");
    target.spHome = finder.castView(view, R.id.spHomeScore, "field 'spHome'");
    view = finder.findRequiredView(source, R.id.spAwayScore, "field 'spAway'");
    target.spAway = finder.castView(view, R.id.spAwayScore, "field 'spAway'");
    view = finder.findRequiredView(source, R.id.panelDoubleHalf, "field 'panelDoubleHalf'");
    target.panelDoubleHalf = finder.castView(view, R.id.panelDoubleHalf, "field 'panelDoubleHalf'");
    view = finder.findRequiredView(source, R.id.panelDoubleFull, "field 'panelDoubleFull'");
    target.panelDoubleFull = finder.castView(view, R.id.panelDoubleFull, "field 'panelDoubleFull'");
    view = finder.findRequiredView(source, R.id.panelDoubleScore, "field 'panelDoubleScore'");
    target.panelDoubleScore = finder.castView(view, R.id.panelDoubleScore, "field 'panelDoubleScore'");
    view = finder.findRequiredView(source, R.id.ivH1, "field 'ivH1'");
    target.ivH1 = finder.castView(view, R.id.ivH1, "field 'ivH1'");
    view = finder.findRequiredView(source, R.id.ivH2, "field 'ivH2'");
    target.ivH2 = finder.castView(view, R.id.ivH2, "field 'ivH2'");
    view = finder.findRequiredView(source, R.id.ivH3, "field 'ivH3'");
    target.ivH3 = finder.castView(view, R.id.ivH3, "field 'ivH3'");
    view = finder.findRequiredView(source, R.id.ivH4, "field 'ivH4'");
    target.ivH4 = finder.castView(view, R.id.ivH4, "field 'ivH4'");
    view = finder.findRequiredView(source, R.id.ivH5, "field 'ivH5'");
    target.ivH5 = finder.castView(view, R.id.ivH5, "field 'ivH5'");
    view = finder.findRequiredView(source, R.id.ivA1, "field 'ivA1'");
    target.ivA1 = finder.castView(view, R.id.ivA1, "field 'ivA1'");
    view = finder.findRequiredView(source, R.id.ivA2, "field 'ivA2'");
    target.ivA2 = finder.castView(view, R.id.ivA2, "field 'ivA2'");
    view = finder.findRequiredView(source, R.id.ivA3, "field 'ivA3'");
    target.ivA3 = finder.castView(view, R.id.ivA3, "field 'ivA3'");
    view = finder.findRequiredView(source, R.id.ivA4, "field 'ivA4'");
    target.ivA4 = finder.castView(view, R.id.ivA4, "field 'ivA4'");
    view = finder.findRequiredView(source, R.id.ivA5, "field 'ivA5'");
    target.ivA5 = finder.castView(view, R.id.ivA5, "field 'ivA5'");
    view = finder.findRequiredView(source, R.id.cpHome, "field 'cpHome'");
    target.cpHome = finder.castView(view, R.id.cpHome, "field 'cpHome'");
    view = finder.findRequiredView(source, R.id.cpDraw, "field 'cpDraw'");
    target.cpDraw = finder.castView(view, R.id.cpDraw, "field 'cpDraw'");
    view = finder.findRequiredView(source, R.id.cpAway, "field 'cpAway'");
    target.cpAway = finder.castView(view, R.id.cpAway, "field 'cpAway'");
    // The ids vHome, vDraw and vAway fill llHome, llDraw and llAway, which the fragment declares
    // as RelativeLayout. The cast follows the declared type, not the name.
    view = finder.findRequiredView(source, R.id.vHome, "field 'llHome'");
    target.llHome = finder.castView(view, R.id.vHome, "field 'llHome'");
    view = finder.findRequiredView(source, R.id.vDraw, "field 'llDraw'");
    target.llDraw = finder.castView(view, R.id.vDraw, "field 'llDraw'");
    view = finder.findRequiredView(source, R.id.vAway, "field 'llAway'");
    target.llAway = finder.castView(view, R.id.vAway, "field 'llAway'");
    // The id refresh fills materialRefreshLayout, the pull-to-refresh container whose listener the
    // fragment sets right after binding.
    view = finder.findRequiredView(source, R.id.refresh, "field 'materialRefreshLayout'");
    target.materialRefreshLayout = finder.castView(view, R.id.refresh, "field 'materialRefreshLayout'");
  }

  /**
   * Clears every field that bind set, in the same order, so the fragment stops holding its old
   * views; listeners set on those views are not removed here. The six half-time and full-time
   * ImageButtons are found with findViewById in the fragment, not bound, so they are not cleared
   * here either.
   */
  @Override public void unbind(T target) {
    target.etComment = null;
    target.ibButtonSubmitComment = null;
    target.vfPredictionFragment = null;
    target.tabPrediction = null;
    target.tabStatistic = null;
    target.tabComment = null;
    target.tvPrediction = null;
    target.tvStatistic = null;
    target.tvComments = null;
    target.rvLast5Match = null;
    target.rvComment = null;
    target.tvUpHomeTeam = null;
    target.tvUpAwayTeam = null;
    target.ivUpHomeTeamLogo = null;
    target.ivUpAwayTeamLogo = null;
    target.panelSubmit = null;
    target.panelPoinBet = null;
    target.tvBetPoints = null;
    target.panelHalf = null;
    target.panelFull = null;
    target.panelGoalScorer = null;
    target.panelYellowCard = null;
    target.panelRedCard = null;
    target.panelPrediction = null;
    target.panelStatistic = null;
    target.panelComments = null;
    target.tvMatchDate = null;
    target.tvMatchTime = null;
    target.tvLeagueName = null;
    target.bScore = null;
    target.bYellow = null;
    target.bRed = null;
    target.spHome = null;
    target.spAway = null;
    target.panelDoubleHalf = null;
    target.panelDoubleFull = null;
    target.panelDoubleScore = null;
    target.ivH1 = null;
    target.ivH2 = null;
    target.ivH3 = null;
    target.ivH4 = null;
    target.ivH5 = null;
    target.ivA1 = null;
    target.ivA2 = null;
    target.ivA3 = null;
    target.ivA4 = null;
    target.ivA5 = null;
    target.cpHome = null;
    target.cpDraw = null;
    target.cpAway = null;
    target.llHome = null;
    target.llDraw = null;
    target.llAway = null;
    target.materialRefreshLayout = null;
  }
}

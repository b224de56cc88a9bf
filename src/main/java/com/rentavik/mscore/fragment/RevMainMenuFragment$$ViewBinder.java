/*
 * Copies each view that RevMainMenuFragment declares with @Bind out of the inflated layout into
 * the matching field, and clears those fields again. bind does two steps per field: it looks the
 * view up by id, then casts it to the field's declared type. unbind sets the same fields back to
 * null, so the fragment no longer holds the views. Because every lookup is required, a missing id
 * stops binding with an exception, and the fields after it stay unset.
 */
package com.rentavik.mscore.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.rentavik.mscore.R;

/**
 * T is bounded by the fragment type, so this one binder also serves subclasses of
 * RevMainMenuFragment and can write their package-visible fields directly.
 */
public class RevMainMenuFragment$$ViewBinder<T extends com.rentavik.mscore.fragment.RevMainMenuFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object the Finder searches. In this fragment it is the view that onCreateView
   * passes to ButterKnife.bind, so bind must run after inflation and before any field is read.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local variable is reused for every lookup. It only carries the found view from
    // findRequiredView to the castView on the next line.
    View view;
    // findRequiredView throws instead of returning null when the id is absent from source. The
    // quoted text names the field in that error message only and has no effect on the lookup.
    view = finder.findRequiredView(source, R.id.ivUserAvatar, "field 'ivUserAvatar'");
    // castView returns the view as the field's declared type, here CircleImageView, which the
    // generic return type infers. A view of another type fails here with the same field
    // description.
    target.ivUserAvatar = finder.castView(view, R.id.ivUserAvatar, "field 'ivUserAvatar'");
    view = finder.findRequiredView(source, R.id.tvRank, "field 'tvRank'");
    target.tvRank = finder.castView(view, R.id.tvRank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.tvPoints, "field 'tvPoints'");
    target.tvPoints = finder.castView(view, R.id.tvPoints, "field 'tvPoints'");
    view = finder.findRequiredView(source, R.id.tvDisplayName, "field 'tvDisplayName'");
    target.tvDisplayName = finder.castView(view, R.id.tvDisplayName, "field 'tvDisplayName'");
    view = finder.findRequiredView(source, R.id.tvPeriod, "field 'tvPeriod'");
    target.tvPeriod = finder.castView(view, R.id.tvPeriod, "field 'tvPeriod'");
    view = finder.findRequiredView(source, R.id.bPanelHistory, "field 'bPanelHistory'");
    target.bPanelHistory = finder.castView(view, R.id.bPanelHistory, "field 'bPanelHistory'");
    view = finder.findRequiredView(source, R.id.bPanelStatistic, "field 'bPanelStatistic'");
    target.bPanelStatistic = finder.castView(view, R.id.bPanelStatistic, "field 'bPanelStatistic'");
    // vSwitcher and vSwitcher2 are bound like any other view. Which child each one shows is
    // changed later by the fragment calling showNext.
    view = finder.findRequiredView(source, R.id.vSwitcher, "field 'vSwitcher'");
    target.vSwitcher = finder.castView(view, R.id.vSwitcher, "field 'vSwitcher'");
    view = finder.findRequiredView(source, R.id.vSwitcher2, "field 'vSwitcher2'");
    target.vSwitcher2 = finder.castView(view, R.id.vSwitcher2, "field 'vSwitcher2'");
    view = finder.findRequiredView(source, R.id.ivLoginBanner, "field 'ivLoginBanner'");
    target.ivLoginBanner = finder.castView(view, R.id.ivLoginBanner, "field 'ivLoginBanner'");
    // panelLive is bound here so that onCreateView can attach its click handler. That handler
    // opens the page listing all live matches.
    view = finder.findRequiredView(source, R.id.panelLive, "field 'panelLive'");
    target.panelLive = finder.castView(view, R.id.panelLive, "field 'panelLive'");
    view = finder.findRequiredView(source, R.id.bAllMatch, "field 'bAllMatch'");
    target.bAllMatch = finder.castView(view, R.id.bAllMatch, "field 'bAllMatch'");
    view = finder.findRequiredView(source, R.id.tvLiveHomeTeam, "field 'tvLiveHomeTeam'");
    target.tvLiveHomeTeam = finder.castView(view, R.id.tvLiveHomeTeam, "field 'tvLiveHomeTeam'");
    view = finder.findRequiredView(source, R.id.tvLiveAwayTeam, "field 'tvLiveAwayTeam'");
    target.tvLiveAwayTeam = finder.castView(view, R.id.tvLiveAwayTeam, "field 'tvLiveAwayTeam'");
    view = finder.findRequiredView(source, R.id.tvLiveHomeScore, "field 'tvLiveHomeScore'");
    target.tvLiveHomeScore = finder.castView(view, R.id.tvLiveHomeScore, "field 'tvLiveHomeScore'");
    view = finder.findRequiredView(source, R.id.tvLiveAwayScore, "field 'tvLiveAwayScore'");
    target.tvLiveAwayScore = finder.castView(view, R.id.tvLiveAwayScore, "field 'tvLiveAwayScore'");
    view = finder.findRequiredView(source, R.id.tvStadium, "field 'tvStadium'");
    target.tvStadium = finder.castView(view, R.id.tvStadium, "field 'tvStadium'");
    // panelNoLiveMatch is a separate panel from panelLive. Its own click handler only shows a
    // snackbar, so both panels must exist in the layout.
    view = finder.findRequiredView(source, R.id.panelNoLiveMatch, "field 'panelNoLiveMatch'");
    target.panelNoLiveMatch = finder.castView(view, R.id.panelNoLiveMatch, "field 'panelNoLiveMatch'");
    view = finder.findRequiredView(source, R.id.ivLiveHomeLogo, "field 'ivLiveHomeLogo'");
    target.ivLiveHomeLogo = finder.castView(view, R.id.ivLiveHomeLogo, "field 'ivLiveHomeLogo'");
    view = finder.findRequiredView(source, R.id.ivLiveAwayLogo, "field 'ivLiveAwayLogo'");
    target.ivLiveAwayLogo = finder.castView(view, R.id.ivLiveAwayLogo, "field 'ivLiveAwayLogo'");
    view = finder.findRequiredView(source, R.id.ivLiveOn, "field 'ivLiveOn'");
    target.ivLiveOn = finder.castView(view, R.id.ivLiveOn, "field 'ivLiveOn'");
    view = finder.findRequiredView(source, R.id.panelUpcomingMore, "field 'panelUpcomingMore'");
    target.panelUpcomingMore = finder.castView(view, R.id.panelUpcomingMore, "field 'panelUpcomingMore'");
    view = finder.findRequiredView(source, R.id.panelUpcomingMatch, "field 'panelUpcomingMatch'");
    target.panelUpcomingMatch = finder.castView(view, R.id.panelUpcomingMatch, "field 'panelUpcomingMatch'");
    view = finder.findRequiredView(source, R.id.ivUpHomeTeamLogo, "field 'ivUpHomeTeamLogo'");
    target.ivUpHomeTeamLogo = finder.castView(view, R.id.ivUpHomeTeamLogo, "field 'ivUpHomeTeamLogo'");
    view = finder.findRequiredView(source, R.id.ivUpAwayTeamLogo, "field 'ivUpAwayTeamLogo'");
    target.ivUpAwayTeamLogo = finder.castView(view, R.id.ivUpAwayTeamLogo, "field 'ivUpAwayTeamLogo'");
    view = finder.findRequiredView(source, R.id.tvUpHomeTeam, "field 'tvUpHomeTeam'");
    target.tvUpHomeTeam = finder.castView(view, R.id.tvUpHomeTeam, "field 'tvUpHomeTeam'");
    view = finder.findRequiredView(source, R.id.tvUpAwayTeam, "field 'tvUpAwayTeam'");
    target.tvUpAwayTeam = finder.castView(view, R.id.tvUpAwayTeam, "field 'tvUpAwayTeam'");
    view = finder.findRequiredView(source, R.id.tvMatchDate, "field 'tvMatchDate'");
    target.tvMatchDate = finder.castView(view, R.id.tvMatchDate, "field 'tvMatchDate'");
    view = finder.findRequiredView(source, R.id.tvMatchTime, "field 'tvMatchTime'");
    target.tvMatchTime = finder.castView(view, R.id.tvMatchTime, "field 'tvMatchTime'");
    view = finder.findRequiredView(source, R.id.panelLastMatch, "field 'panelLastMatch'");
    target.panelLastMatch = finder.castView(view, R.id.panelLastMatch, "field 'panelLastMatch'");
    // lvResultMatch is the list that the fragment later fills by setting resultMatchAdapter on it
    // after results arrive.
    view = finder.findRequiredView(source, R.id.lvResultMatch, "field 'lvResultMatch'");
    target.lvResultMatch = finder.castView(view, R.id.lvResultMatch, "field 'lvResultMatch'");
    // The layout id tvInfoNews and the field name tvInfo differ. The description names the field,
    // so an error message points to tvInfo while the missing id is tvInfoNews.
    view = finder.findRequiredView(source, R.id.tvInfoNews, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, R.id.tvInfoNews, "field 'tvInfo'");
    view = finder.findRequiredView(source, R.id.cpHome, "field 'cpHome'");
    target.cpHome = finder.castView(view, R.id.cpHome, "field 'cpHome'");
    // cpHome, cpDraw and cpAway must be ArcProgress views. The fragment animates their progress
    // values and calls setMax and setSuffixText on them.
    view = finder.findRequiredView(source, R.id.cpDraw, "field 'cpDraw'");
    target.cpDraw = finder.castView(view, R.id.cpDraw, "field 'cpDraw'");
    view = finder.findRequiredView(source, R.id.cpAway, "field 'cpAway'");
    target.cpAway = finder.castView(view, R.id.cpAway, "field 'cpAway'");
    // The vHome, vDraw and vAway ids fill the rlHome, rlDraw and rlAway fields.
    view = finder.findRequiredView(source, R.id.vHome, "field 'rlHome'");
    target.rlHome = finder.castView(view, R.id.vHome, "field 'rlHome'");
    view = finder.findRequiredView(source, R.id.vDraw, "field 'rlDraw'");
    target.rlDraw = finder.castView(view, R.id.vDraw, "field 'rlDraw'");
    view = finder.findRequiredView(source, R.id.vAway, "field 'rlAway'");
    target.rlAway = finder.castView(view, R.id.vAway, "field 'rlAway'");
    // coordinatorLayout is the anchor for the snackbar shown when there is no live match. It is
    // bound last, so an earlier failed lookup leaves it null.
    view = finder.findRequiredView(source, R.id.coordinatorLayout, "field 'coordinatorLayout'");
    target.coordinatorLayout = finder.castView(view, R.id.coordinatorLayout, "field 'coordinatorLayout'");
  }

  /**
   * Clears the same 39 fields that bind assigns, in the same order. After this runs, any fragment
   * code that reads these fields sees null, so it must not run after unbind.
   */
  @Override public void unbind(T target) {
    // Only the field references are dropped. Listeners set on the views and the views themselves
    // are left untouched.
    target.ivUserAvatar = null;
    target.tvRank = null;
    target.tvPoints = null;
    target.tvDisplayName = null;
    target.tvPeriod = null;
    target.bPanelHistory = null;
    target.bPanelStatistic = null;
    target.vSwitcher = null;
    target.vSwitcher2 = null;
    target.ivLoginBanner = null;
    target.panelLive = null;
    target.bAllMatch = null;
    target.tvLiveHomeTeam = null;
    target.tvLiveAwayTeam = null;
    target.tvLiveHomeScore = null;
    target.tvLiveAwayScore = null;
    target.tvStadium = null;
    target.panelNoLiveMatch = null;
    target.ivLiveHomeLogo = null;
    target.ivLiveAwayLogo = null;
    target.ivLiveOn = null;
    target.panelUpcomingMore = null;
    target.panelUpcomingMatch = null;
    target.ivUpHomeTeamLogo = null;
    target.ivUpAwayTeamLogo = null;
    target.tvUpHomeTeam = null;
    target.tvUpAwayTeam = null;
    target.tvMatchDate = null;
    target.tvMatchTime = null;
    target.panelLastMatch = null;
    target.lvResultMatch = null;
    target.tvInfo = null;
    target.cpHome = null;
    target.cpDraw = null;
    target.cpAway = null;
    target.rlHome = null;
    target.rlDraw = null;
    target.rlAway = null;
    // Nulling coordinatorLayout last mirrors its place in bind, which keeps the two methods easy
    // to check against each other.
    target.coordinatorLayout = null;
  }
}

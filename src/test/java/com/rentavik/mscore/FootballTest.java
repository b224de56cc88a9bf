/*
 * Robolectric tests of the football screens reached from MainActivity: upcoming matches per
 * league, match detail with comments, statistics and prediction, last results, live match detail
 * and its refresh, all live matches, the leaderboard, and prediction history. Tests drive the app
 * by clicking panel ids and rows found by their visible text, then wait with await, which idles
 * through Host.idleUntil until the screen text contains a string. Expected text is written as the
 * shown strings joined by newlines in layout order. Host.server.advanceClock moves the server's
 * match clock, so live scores and played predictions change during a test.
 */
package com.rentavik.mscore;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.gson.Gson;
import com.rentavik.mscore.adapter.RevResultAdapter;
import com.rentavik.mscore.model.RevResultHeaderVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A fixed 360x800 dp screen keeps the same rows laid out in every run, and row() and the scroll
 * positions depend on that.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class FootballTest {

    /**
     * Builds the activity without visible() and signs in with the password the server accepts.
     */
    static MainActivity signIn(String username) {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.signIn(a, username, "rahasia");
        return a;
    }

    /** Idles until the screen shows the text. */
    static void await(Activity a, String text) {
        // The failure message holds the whole screen text, so a missing line can be found in the
        // output.
        assertTrue(text + " not in:\n" + Host.text(a), Host.idleUntil(() -> Host.text(a).contains(text)));
    }

    /** The first shown row of a list whose text holds the given text. */
    static View row(ViewGroup list, String text) {
        // Only current child views are searched, so a row that is scrolled away or not yet bound
        // is not found, and the helper throws.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.visibleText(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in:\n" + Host.visibleText(list));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int progress(Activity a, int id) {
        return ((ArcProgress) a.findViewById(id)).getProgress();
    }

    private static int icon(View row) {
        // The shadow gives the resource id the drawable was made from, which identifies the status
        // icon without comparing pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.ivUpcomingStatus)).getDrawable()).getCreatedFromResId();
    }

    private static int color(View v) {
        // The panel background must be a plain ColorDrawable, or this cast throws.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /** Pulls the refresh layout's content up by half its height. */
    private static void pullUp(View refresh) {
        long t = SystemClock.uptimeMillis();
        int h = refresh.getHeight();
        // All three events share down time t. With h = 800, the touch goes down at 600 and moves
        // to 200, a pull of 400 pixels.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, h * 3 / 4, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, h / 4, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, h / 4, 0));
    }

    /** Opens the live match Persipura - Persija from the main menu's live panel. */
    private static MainActivity openLiveMatch() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(a, "Mandala");
        a.findViewById(R.id.panelLive).performClick();
        // List rows have no spaces around the dash, unlike the detail header's " - ".
        await(a, "Persipura\n0\n-\n1\nPersija");
        row((ViewGroup) a.findViewById(R.id.rvLiveMatch), "Persipura").performClick();
        return a;
    }

    /** A match's timeline data with one goal in each of the given periods (1 first half ... 5 penalties). */
    private static RevResultHeaderVO periods(int... types) {
        // Index 0 is unused, so a period type indexes the array directly: type 3 gives "95'".
        String[] minute = {"", "10'", "60'", "95'", "110'", "120'"};
        StringBuilder list = new StringBuilder();
        for (int type : types) {
            // Each period becomes {"type":N,"list":[one goal event]}, joined by commas; for
            // example, periods(1, 2) builds two entries dated 10' and 60'.
            list.append(list.length() == 0 ? "" : ",").append("{\"type\":").append(type)
                    .append(",\"list\":[{\"event_type\":1,\"event_date\":\"").append(minute[type])
                    .append("\",\"player_home\":\"Asep Mulyana\"}]}");
        }
        // Gson fills the model from this hand-made JSON, so these keys must match the model's
        // field names.
        return new Gson().fromJson("{\"list\":[" + list + "]}", RevResultHeaderVO.class);
    }

    /**
     * Taps a row while its list is being changed, which leaves the page as it is, then taps it
     * again once the list is laid out, which opens the match.
     */
    private static void tapWhileChanging(MainActivity a, RecyclerView list, String text) {
        Fragment page = a.getFragmentManager().findFragmentById(R.id.container);
        // Until the next layout pass runs, the rows stay in the changed state in which a tap must
        // be ignored.
        list.getAdapter().notifyDataSetChanged();
        row(list, text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same fragment still sits in the container, which proves the first tap opened
        // nothing.
        assertSame(page, a.getFragmentManager().findFragmentById(R.id.container));
        // Idling 100 ms lets the pending layout run; the row is then looked up again, and this tap
        // opens the match.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        row(list, text).performClick();
        await(a, "Kick Off");
    }

    /** J13: upcoming matches by league, with date headers, status icons, "no data" and the league remembered. */
    @Test
    public void upcomingMatchesPerLeague() {
        Host.start();
        MainActivity a = signIn("budi");
        a.findViewById(R.id.panelUpcomingMore).performClick();
        await(a, "PSM\nvs\nPersib");
        assertEquals("Indonesia Super League", text(a, R.id.tvLeague));
        // A date header sits above the rows: a full day name, a two-digit day, a full month, a
        // 20xx year, then a time.
        assertTrue(Host.text(a).matches("(?s)UPCOMING MATCH\n.*\n\\w+day, \\d\\d \\w+ 20\\d\\d\n\\d\\d:\\d\\d\n.*"));
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rvUpcoming);
        // Each status icon is checked by its resource id; the four rows cover four different
        // statuses in the server data.
        assertEquals(R.drawable.ic_arrow, icon(row(rv, "Persipura\nvs\nPersija")));
        assertEquals(R.drawable.ic_doublebonus, icon(row(rv, "PSM\nvs\nPersib")));
        assertEquals(R.drawable.ic_can_predict, icon(row(rv, "Persija\nvs\nArema")));
        assertEquals(R.drawable.ic_postponed, icon(row(rv, "Persib\nvs\nSriwijaya")));

        Spinner league = (Spinner) a.findViewById(R.id.spLeague);
        // Spinner positions follow the server's league order: position 3 has no upcoming matches,
        // and position 2 has some.
        league.setSelection(3);
        await(a, "No match in this league");
        assertEquals("Liga 2 (score only)", text(a, R.id.tvLeague));
        league.setSelection(2);
        await(a, "Arema\nvs\nPersib");
        row(rv, "Arema\nvs\nPersib").performClick();
        await(a, "SUBMIT PREDICTION");
        // Coming back from the match detail must keep the chosen league, in both the title and the
        // spinner position.
        a.onBackPressed();
        await(a, "Mitra Kukar\nvs\nArema");
        assertEquals("Piala Presiden (score only)", text(a, R.id.tvLeague));
        assertEquals(2, ((Spinner) a.findViewById(R.id.spLeague)).getSelectedItemPosition());
    }

    /**
     * J14: a comment and the next page of comments, the statistic tab, then half/full-time picks,
     * score, goal scorer and a double-bonus bet submitted after confirming; the prediction shows
     * locked, moves the crowd's percentages, and once the match is played earns its points.
     */
    @Test
    public void predictionIsSubmittedLockedAndScored() {
        Host.start();
        MainActivity a = signIn("budi");
        a.findViewById(R.id.panelUpcomingMore).performClick();
        await(a, "PSM\nvs\nPersib");
        row((ViewGroup) a.findViewById(R.id.rvUpcoming), "PSM\nvs\nPersib").performClick();
        await(a, "SUBMIT PREDICTION");
        // Before any prediction, the arcs read 25 home, 25 draw and 50 away.
        assertTrue(Host.idleUntil(() -> progress(a, R.id.cpAway) == 50));
        assertEquals(25, progress(a, R.id.cpHome));

        a.findViewById(R.id.panelComments).performClick();
        await(a, "Sari Lestari Persib pasti menang");
        ((EditText) a.findViewById(R.id.etComment)).setText("Ayo PSM!");
        a.findViewById(R.id.ibButtonSubmitComment).performClick();
        RecyclerView comments = (RecyclerView) a.findViewById(R.id.rvComment);
        // A new comment must appear at the top, under the user's display name.
        assertTrue(Host.idleUntil(() -> Host.visibleText(comments).startsWith("Budi Santoso Ayo PSM!\n")));
        // Scrolling to index 9, the last of the first ten comments, lets a pull up load the next
        // page; two more arrive, making 12.
        comments.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        pullUp(a.findViewById(R.id.refresh));
        assertTrue(Host.idleUntil(() -> comments.getAdapter().getItemCount() == 12));
        comments.scrollToPosition(11);
        await(a, "Dewi Anggraini Siapa yang main di depan untuk PSM?");

        a.findViewById(R.id.panelStatistic).performClick();
        await(a, "\nSriwijaya\n0\n-\n2\nPSM\n");

        a.findViewById(R.id.panelPrediction).performClick();
        // Picks an away win at half time and a draw at full time, then sets both scores to
        // position 1, which the locked view later shows as 1 - 1.
        a.findViewById(R.id.ib_prediction_half_away_win).performClick();
        a.findViewById(R.id.ib_prediction_full_draw).performClick();
        ((Spinner) a.findViewById(R.id.spHomeScore)).setSelection(1);
        ((Spinner) a.findViewById(R.id.spAwayScore)).setSelection(1);
        // The score button opens a player dialog; picking an away player sets the button's text to
        // that name.
        a.findViewById(R.id.bScore).performClick();
        Dialog players = ShadowDialog.getLatestDialog();
        players.findViewById(R.id.bAwayTeam).performClick();
        RecyclerView away = (RecyclerView) players.findViewById(R.id.rvPlayerAway);
        assertTrue(Host.idleUntil(() -> away.getChildCount() > 0));
        row(away, "Asep Mulyana").findViewById(R.id.rbPlayer).performClick();
        assertEquals("Asep Mulyana", text(a, R.id.bScore));
        // The double-bonus panel opens a dialog asking for bet points, and 10 are staked.
        a.findViewById(R.id.panelDoubleFull).performClick();
        assertTrue(Host.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.etBetPoints) != null));
        Dialog bonus = ShadowDialog.getLatestDialog();
        assertTrue(Host.visibleText(bonus.getWindow().getDecorView()).contains("Full time points are doubled"));
        ((EditText) bonus.findViewById(R.id.etBetPoints)).setText("10");
        bonus.findViewById(R.id.bSubmitBonus).performClick();
        a.findViewById(R.id.panelSubmit).performClick();
        // Submitting asks for confirmation; the positive button sends the prediction and goes back
        // to the upcoming list.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(a, "UPCOMING MATCH");
        assertEquals("Submit Prediction Success", ShadowToast.getTextOfLatestToast());

        await(a, "PSM\nvs\nPersib");
        row((ViewGroup) a.findViewById(R.id.rvUpcoming), "PSM\nvs\nPersib").performClick();
        // Reopened, the match shows the prediction locked: no submit button, the chosen values and
        // the stake.
        await(a, "Bet points: \n10");
        assertFalse(Host.text(a).contains("SUBMIT PREDICTION"));
        assertTrue(Host.text(a).contains("Score\n1\n - \n1\nGoal scorer\nAsep Mulyana\nYellow card\nnone"));
        // This draw pick shifts the crowd's split: draw rises from 25 to 40 and home falls from 25
        // to 20.
        assertTrue(Host.idleUntil(() -> progress(a, R.id.cpDraw) == 40));
        assertEquals(20, progress(a, R.id.cpHome));

        // Moving the server clock on by 240 lets this match be played and scored.
        Host.server.advanceClock(240);
        a.onBackPressed();
        await(a, "UPCOMING MATCH");
        a.onBackPressed();
        // tvPoints exists only on the dashboard, so the null check waits for that page; it must
        // then read 178 once the match is scored.
        assertTrue(Host.idleUntil(() -> a.findViewById(R.id.tvPoints) != null && text(a, R.id.tvPoints).equals("178")));
        a.findViewById(R.id.bPanelHistory).performClick();
        await(a, "PSM\nPersib");
        View played = row((ViewGroup) a.findViewById(R.id.lvPrediction), "PSM\nPersib");
        // The played match's history row starts with the points it earned, +25.
        assertTrue(Host.visibleText(played).startsWith("+25\n"));
    }

    /** J15: the last results of each league, with its name, or "no data". */
    @Test
    public void lastResultsPerLeague() {
        Host.start();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(a, "LAST MATCH");
        a.findViewById(R.id.panelLastMatch).performClick();
        await(a, "Persib\n3\n-\n0\nArema");
        assertEquals("Indonesia Super League", text(a, R.id.tvLeague));
        // Result rows use a plain dash, and the live match must not appear among the results.
        assertTrue(Host.text(a).contains("Sriwijaya\n0\n-\n2\nPSM"));
        assertFalse(Host.text(a).contains("Persipura\n0\n-\n1\nPersija"));
        Spinner league = (Spinner) a.findViewById(R.id.spLeague);
        league.setSelection(1);
        await(a, "Arsenal\n2\n-\n2\nChelsea");
        assertEquals("English Premier League", text(a, R.id.tvLeague));
        league.setSelection(3);
        await(a, "No match in this league");
        assertEquals("Liga 2 (score only)", text(a, R.id.tvLeague));
    }

    /** J16: a live match's header and timeline, newest first with the running score, refreshed as it goes on. */
    @Test
    public void liveMatchDetailFollowsTheMatch() {
        Host.start();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(a, "Mandala");
        a.findViewById(R.id.panelLive).performClick();
        await(a, "Persipura\n0\n-\n1\nPersija");
        row((ViewGroup) a.findViewById(R.id.rvLiveMatch), "Persipura").performClick();
        await(a, "Kick Off");
        // The timeline runs newest first: the 25' goal, then the 17' goal, then the running score
        // of 0-1 and the kick-off.
        assertTrue(Host.text(a), Host.text(a).matches("(?s).*\nIndonesia Super League\n.*\n"
                + "Persipura\n0\n - \n1\nPersija\nMandala\n25'\nMarkus Rumbiak\n17'\nBambang Wijaya\n0\n-\n1\nKick Off\n"));

        // After 50 on the server clock and a 30-second idle, the page's timed refresh must have
        // fetched the new goal, making the score 1-1.
        Host.server.advanceClock(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(a, "Persipura\n1\n - \n1\nPersija\nMandala\n52'\nYosua Ayomi\n1\n-\n1\n25'\nMarkus Rumbiak\n17'\n");
    }

    /** J16 while the server is gone: the failed refresh lets its loading go, and the match is followed once it is back. */
    @Test
    public void liveMatchDetailOutlastsFailedRefresh() throws Exception {
        Host.start();
        MainActivity a = openLiveMatch();
        await(a, "Kick Off");
        Dialog loading = ShadowDialog.getLatestDialog();
        // From here every request fails, yet the loading dialog opened by the refresh must still
        // close.
        Host.unreachable(".*");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue("loading still shown", Host.idleUntil(() -> !loading.isShowing()));
        // Routing is restored before the clock moves, so the next refresh reaches the server.
        Host.unreachable(null);
        Host.server.advanceClock(50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        await(a, "Persipura\n1\n - \n1\nPersija");
    }

    /** J16 left before its answers are in: the match's page refreshes no more. */
    @Test
    public void leftLiveMatchDetailStopsRefreshing() {
        Host.start();
        MainActivity a = openLiveMatch();
        // One idle pass starts the page's requests; the test leaves before their answers are
        // handled.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        a.onBackPressed();
        await(a, "Persipura\n0\n-\n1\nPersija");
        // Thirty seconds of idling would cover a refresh, yet the old dialog must stay closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse("loading shown again", loading.isShowing());
    }

    /** J16's timeline shows every period it is given: extra time without penalties, and fewer periods than before. */
    @Test
    public void timelineShowsEveryPeriodGiven() {
        // The adapter is built with null as its first argument, since only its data methods are
        // used.
        RevResultAdapter timeline = new RevResultAdapter(null, RuntimeEnvironment.getApplication());
        timeline.setResultData(periods(1, 2, 3));
        assertEquals(3, timeline.getItemCount());
        // Item 0 is the latest period's event: for periods 1 to 3, that is the 95' goal.
        assertEquals("95'", timeline.getItem(0).getEvent_date());
        timeline.setResultData(periods(1, 2, 3, 4, 5));
        assertEquals(5, timeline.getItemCount());
        // Going from five periods to two must drop the extra ones, so the list is rebuilt, not
        // merged.
        timeline.setResultData(periods(1, 2));
        assertEquals(2, timeline.getItemCount());
        assertEquals("60'", timeline.getItem(0).getEvent_date());
    }

    /** J17: every match being played, with its score. */
    @Test
    public void allLiveMatches() {
        Host.start();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(a, "Mandala");
        a.findViewById(R.id.panelLive).performClick();
        await(a, "LIVE MATCH");
        // The list shows each live match with its score, and the second match follows a LIVE
        // label.
        await(a, "Persipura\n0\n-\n1\nPersija\nLIVE\nLiverpool\n1\n-\n1\nMan United\n");
    }

    /** J17 and J15: a live or a result row tapped while its list is being changed does nothing, and opens its match once laid out. */
    @Test
    public void rowTappedWhileItsListChangesWaits() {
        Host.start();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(a, "Mandala");
        a.findViewById(R.id.panelLive).performClick();
        await(a, "Persipura\n0\n-\n1\nPersija");
        tapWhileChanging(a, (RecyclerView) a.findViewById(R.id.rvLiveMatch), "Persipura");
        a.onBackPressed();
        await(a, "Persipura\n0\n-\n1\nPersija");
        a.onBackPressed();
        await(a, "LAST MATCH");
        a.findViewById(R.id.panelLastMatch).performClick();
        await(a, "Persib\n3\n-\n0\nArema");
        // The result list goes through the same ignored-tap check as the live list.
        tapWhileChanging(a, (RecyclerView) a.findViewById(R.id.rvResult), "Persib\n3\n-\n0\nArema");
    }

    /** J18: the predictors ranked by points, the user's own row named "you" and highlighted. */
    @Test
    public void leaderboardHighlightsTheUser() {
        Host.start();
        MainActivity a = signIn("budi");
        a.findViewById(R.id.bPanelStatistic).performClick();
        await(a, "STATISTIC PREDICTION");
        await(a, "1\nRudi Hartanto\n");
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.rvLeaderboard);
        // Each row shows rank, name, a percentage, a count pair and points; the user's own row is
        // named "you" and has 151 points.
        assertTrue(Host.visibleText(rv),
                Host.visibleText(rv).matches("(?s)1\nRudi Hartanto\n.*\n2\nyou\n\\d+%\n\\d+ / \\d+\n151\n3\nAndi Wijaya\n.*"));
        View you = row(rv, "you");
        View andi = row(rv, "Andi Wijaya");
        // The expected colours are read from resources, so the check follows any change to the
        // colour values.
        assertEquals(a.getResources().getColor(R.color.yellow_solid), color(you.findViewById(R.id.panelPoint)));
        assertEquals(a.getResources().getColor(R.color.def_solid), color(andi.findViewById(R.id.panelPoint)));
    }

    /** J19: the prediction history with each match's points, and the detail table of one. */
    @Test
    public void predictionHistoryAndDetail() {
        Host.start();
        MainActivity a = signIn("budi");
        a.findViewById(R.id.bPanelHistory).performClick();
        await(a, "PREDICTION HISTORY");
        await(a, "Persib\nArema");
        ViewGroup list = (ViewGroup) a.findViewById(R.id.lvPrediction);
        assertTrue(Host.visibleText(row(list, "Persib\nArema"))
                .matches("\\+33\nINDONESIA SUPER LEAGUE\n\\w{3}, \\d+ \\w{3} 20\\d\\d, \\d\\d:\\d\\d\nPersib\nArema\n"));
        // A row worth 0 points shows no plus sign.
        assertTrue(Host.visibleText(row(list, "Persipura\nPersija")).startsWith("0\n"));
        row(list, "Persib\nArema").performClick();
        // The detail table gives prediction, result and points for each category. Full time's 26
        // carries the x2 bonus, and the total is 2 + 26 + 0 + 2 + 1 + 2 = 33.
        await(a, "Persib\n3\n - \n0\nArema\nSi Jalak Harupat\nPrediction\nResult\nPoints\n"
                + "Half time\nPersib\nPersib\n2\nFull time\nPersib\nPersib\n26\nx2\nScore\n2-0\n3-0\n0\n"
                + "Goal scorer\nAsep Mulyana\nAsep Mulyana\nTono Sugiarto\nRian Hidayat\n2\n"
                + "Yellow card\nGalih Santoso\nGalih Santoso\n1\nRed card\nGalih Santoso\nGalih Santoso\n2\nTotal\n33");
    }
}

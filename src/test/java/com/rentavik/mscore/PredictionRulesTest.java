/*
 * Robolectric tests of the prediction screens. Each test starts Host, signs a user in through
 * FootballTest.signIn, then clicks views and uses await to wait until the expected text is on
 * screen before asserting. The tests cover four cases: a score-only league's form and crowd
 * percentages, points and lost bets in the history detail, a load-more pull on the comments tab,
 * and leaving a detail page while it is still loading. The await, row and progress helpers come
 * from FootballTest, and pullUp below feeds raw touch events.
 */
package com.rentavik.mscore;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static com.rentavik.mscore.FootballTest.await;
import static com.rentavik.mscore.FootballTest.progress;
import static com.rentavik.mscore.FootballTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The qualifiers fix a 360dp by 800dp screen, so layout does not depend on Robolectric's default
 * screen size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class PredictionRulesTest {

    /**
     * Leagues 374, 367 and 89 ask only the score: the form and the history table show nothing
     * else, and the score alone counts in the crowd's percentages.
     */
    @Test
    public void scoreOnlyLeagueAsksAndCountsOnlyTheScore() {
        Host.start();
        MainActivity a = FootballTest.signIn("budi");
        a.findViewById(R.id.panelUpcomingMore).performClick();
        await(a, "PSM\nvs\nPersib");
        ((Spinner) a.findViewById(R.id.spLeague)).setSelection(2);
        await(a, "Arema\nvs\nPersib");
        row((ViewGroup) a.findViewById(R.id.rvUpcoming), "Arema\nvs\nPersib").performClick();
        await(a, "SUBMIT PREDICTION");
        // The crowd heading is followed straight away by Score with 0 - 0 and then the button, so
        // no half-time, full-time or scorer field is asked.
        assertTrue(Host.text(a), Host.text(a).contains("What others predict\nScore\n0\n - \n0\nSUBMIT PREDICTION"));
        // With no predictions yet, all three crowd circles are at 0, so their sum is 0.
        assertEquals(0, progress(a, R.id.cpHome) + progress(a, R.id.cpDraw) + progress(a, R.id.cpAway));
        ((Spinner) a.findViewById(R.id.spHomeScore)).setSelection(2);
        ((Spinner) a.findViewById(R.id.spAwayScore)).setSelection(1);
        a.findViewById(R.id.panelSubmit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The list shows again, here with Mitra Kukar vs Arema, which means the submit has ended
        // before the match is reopened.
        await(a, "Mitra Kukar\nvs\nArema");
        row((ViewGroup) a.findViewById(R.id.rvUpcoming), "Arema\nvs\nPersib").performClick();
        await(a, "Score\n2\n - \n1\n");
        // A 2 - 1 prediction is a home win, and since only the score counts, the home circle
        // reaches 100.
        assertTrue(Host.idleUntil(() -> progress(a, R.id.cpHome) == 100));

        // The two backs go first to the upcoming list, then to the home page that shows My
        // Predictions.
        a.onBackPressed();
        await(a, "UPCOMING MATCH");
        a.onBackPressed();
        await(a, "My Predictions");
        a.findViewById(R.id.bPanelHistory).performClick();
        await(a, "Persija\nMitra Kukar");
        row((ViewGroup) a.findViewById(R.id.lvPrediction), "Persija\nMitra Kukar").performClick();
        await(a, "Total\n5");
        // The finished score-only match has just a Score row: predicted 1-0, result 1-0, 5 points,
        // so the total is 5.
        assertTrue(Host.text(a), Host.text(a).contains("\nPrediction\nResult\nPoints\nScore\n1-0\n1-0\n5\nTotal\n5"));
    }

    /**
     * Points come once a match is over, category by category; a wrong double-bonus pick loses
     * the bet, and history shows a loss as 0.
     */
    @Test
    public void finishedMatchEarnsPointsAndWrongBonusLosesTheBet() {
        Host.start();
        MainActivity a = FootballTest.signIn("andi");
        a.findViewById(R.id.bPanelHistory).performClick();
        await(a, "Persib\nArema");
        ViewGroup list = (ViewGroup) a.findViewById(R.id.lvPrediction);
        // The list row starts with 0 although the detail total is -10, because history shows a
        // lost bet as 0.
        assertTrue(Host.visibleText(row(list, "Persib\nArema")).startsWith("0\n"));
        row(list, "Persib\nArema").performClick();
        await(a, "Total\n-10");
        // Full time picked Draw against a Persib win with the x2 bonus, giving -10. The 1-1 score
        // against 3-0 gives 0, so the total is -10.
        assertTrue(Host.text(a), Host.text(a).contains("Half time\nDraw\nPersib\n0\nFull time\nDraw\nPersib\n-10\nx2\n"
                + "Score\n1-1\n3-0\n0\nGoal scorer\nIrfan Maulana\n"));

        a.onBackPressed();
        await(a, "PSM\nPersib");
        row((ViewGroup) a.findViewById(R.id.lvPrediction), "PSM\nPersib").performClick();
        // Before this match is over, its scorer result is a dash with 0 points, and the actual
        // scorer is not shown yet.
        await(a, "Goal scorer\nAsep Mulyana\n-\n0\n");
        assertTrue(Host.text(a).contains("Total\n0"));
        assertFalse(Host.text(a).contains("Rahman Tangko"));

        // Moving the server clock on by 240 lets the match finish. The detail is then left and
        // reopened so that it fetches its data again.
        Host.server.advanceClock(240);
        a.onBackPressed();
        await(a, "PSM\nPersib");
        row((ViewGroup) a.findViewById(R.id.lvPrediction), "PSM\nPersib").performClick();
        await(a, "Total\n2");
        // Half time, full time and score now give 0 each, and the matched scorer Asep Mulyana
        // gives 2, so 0 + 0 + 0 + 2 = 2.
        assertTrue(Host.text(a), Host.text(a).contains("Half time\nDraw\nPersib\n0\nFull time\nPersib\nDraw\n0\nx2\n"
                + "Score\n0-1\n1-1\n0\nGoal scorer\nAsep Mulyana\nAsep Mulyana\nRahman Tangko\n2\n"));
    }

    /** A pull up on the comments tab before its first page is in asks for no next page. */
    @Test
    public void commentsPullUpBeforeFirstPage() {
        Host.start();
        MainActivity a = FootballTest.signIn("budi");
        a.findViewById(R.id.panelUpcomingMore).performClick();
        await(a, "PSM\nvs\nPersib");
        row((ViewGroup) a.findViewById(R.id.rvUpcoming), "PSM\nvs\nPersib").performClick();
        await(a, "SUBMIT PREDICTION");
        // The pull comes right after the tab opens, before its first page has loaded.
        a.findViewById(R.id.panelComments).performClick();
        pullUp(a.findViewById(R.id.refresh));
        await(a, "Sari Lestari Persib pasti menang");
        // A count of exactly 10, the size of the first page, shows that the early pull fetched
        // nothing more.
        assertEquals(10, ((RecyclerView) a.findViewById(R.id.rvComment)).getAdapter().getItemCount());
    }

    /** Leaving a prediction's detail before its answers are in returns to the history list. */
    @Test
    public void historyDetailLeftBeforeItsAnswers() {
        Host.start();
        MainActivity a = FootballTest.signIn("budi");
        a.findViewById(R.id.bPanelHistory).performClick();
        await(a, "Persib\nArema");
        row((ViewGroup) a.findViewById(R.id.lvPrediction), "Persib\nArema").performClick();
        // Running the pending transaction makes the detail page and its loading dialog exist
        // before back is pressed.
        a.getFragmentManager().executePendingTransactions();
        // Back closes the loading dialog, then leaves the page
        ShadowDialog.getLatestDialog().onBackPressed();
        a.onBackPressed();
        a.getFragmentManager().executePendingTransactions();
        await(a, "Persib\nArema");
        assertTrue(Host.text(a), Host.text(a).contains("PREDICTION HISTORY"));
    }

    /** Pulls the refresh layout's content up, laid out or not. */
    private static void pullUp(View refresh) {
        // A touch down at y 200, a move to y 50 and a release there make a 150-pixel upward drag,
        // well past the touch slop. The events are sent straight to the view at 0, 50 and 100 ms
        // after t, so no layout pass is needed.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 50, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 50, 0));
    }
}

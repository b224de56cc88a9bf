package com.rentavik.mscore;

import android.app.Dialog;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentavik.mscore.fragment.AnnouncementFragment;
import com.rentavik.mscore.fragment.FeedbackFragment;
import com.rentavik.mscore.fragment.NewsFragment;
import com.rentavik.mscore.fragment.RevFAQFragment;
import com.rentavik.mscore.fragment.RevFormulaFragment;
import com.rentavik.mscore.fragment.RevForumFragment;
import com.rentavik.mscore.fragment.RevMainMenuFragment;
import com.rentavik.mscore.fragment.RevMatchDetailFragment;
import com.rentavik.mscore.fragment.RevMotogpFragment;
import com.rentavik.mscore.fragment.RevProfileFragment;
import com.rentavik.mscore.fragment.RevSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * The fragment in the container is the page on screen.
     */
    private static Fragment page(MainActivity main) {
        return main.getFragmentManager().findFragmentById(R.id.container);
    }

    /** Waits until the condition holds, failing with the screen's text. */
    private static void await(MainActivity main, BooleanSupplier condition) {
        if (!Host.idleUntil(condition)) {
            // The failure message is the screen's text, to show where the app stopped.
            throw new AssertionError(Host.text(main));
        }
    }

    /** Waits for a page under this title; the match detail sets none and keeps the one before. */
    private static void waitTitle(MainActivity main, String title) {
        // Without the type check, the kept title would make a match detail pass for the page it
        // was opened from.
        await(main, () -> !(page(main) instanceof RevMatchDetailFragment) && Host.text(main).startsWith(title + "\n"));
    }

    /** Taps the first shown view of this id once the page shows one. */
    private static void tap(MainActivity main, int id) {
        // findViewById returns the first view with the id, so wait until that one is shown.
        await(main, () -> main.findViewById(id) != null && main.findViewById(id).isShown());
        main.findViewById(id).performClick();
    }

    /** Taps the first row of a list that takes taps (date headers take none) once it is filled. */
    private static void tapFirstRow(MainActivity main, int listId) {
        View[] row = new View[1];
        await(main, () -> {
            RecyclerView list = (RecyclerView) main.findViewById(listId);
            for (int i = 0; list != null && i < list.getChildCount(); i++) {
                // Only rows with a click listener are taken, which skips the date headers.
                if (list.getChildAt(i).hasOnClickListeners()) {
                    row[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        // await throws unless a row was found, so row[0] is set here.
        row[0].performClick();
    }

    /** Waits for the match detail, presses back and waits for the page it should lead to. */
    private static void backFromDetail(MainActivity main, String title) {
        // Back before the detail shows would act on the page underneath.
        await(main, () -> page(main) instanceof RevMatchDetailFragment);
        main.onBackPressed();
        waitTitle(main, title);
    }

    /** J04: each drawer row opens its page; back first closes an open drawer. */
    @Test
    public void drawerRowsOpenTheirPages() {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Host.signIn(main, "budi", "rahasia");
        Class<?>[] pages = {RevMainMenuFragment.class, RevFormulaFragment.class, RevMotogpFragment.class,
                RevProfileFragment.class, AnnouncementFragment.class, RevForumFragment.class, NewsFragment.class,
                FeedbackFragment.class, RevFAQFragment.class, RevSettingFragment.class};
        // Rows are tapped last to first and end on row 0, the main menu, whose title is then
        // checked.
        for (int row = pages.length - 1; row >= 0; row--) {
            Host.drawer(main, row);
            assertEquals(pages[row], page(main).getClass());
        }
        waitTitle(main, "MATCH SCORE");

        // -1 only opens the drawer.
        Host.drawer(main, -1);
        // With the drawer open, back closes it and leaves the page as it is.
        main.onBackPressed();
        Host.frames(main, () -> !main.mNavigationDrawerFragment.isDrawerOpen());
        assertTrue(page(main) instanceof RevMainMenuFragment);
        // This covers every dialog shown in the test; none may be the exit question.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(Host.visibleText(d.getWindow().getDecorView()).contains("exit"));
        }
    }

    /** J33: back on the main menu asks before exiting; No stays, Yes finishes. */
    @Test
    public void backOnMainMenuAsksBeforeExit() {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // The whole dialog text: the question, then the two buttons.
        assertEquals("Are you sure you want to exit?\nNo\nYes\n", Host.visibleText(exit.getWindow().getDecorView()));
        exit.findViewById(R.id.bNo).performClick();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.bYes).performClick();
        assertTrue(main.isFinishing());
    }

    /** A popup over the main screen is closed by back, and by the screen's end while it shows. */
    @Test
    public void popupClosesOnBackAndWithTheScreen() {
        Host.start();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity main = controller.get();
        LinearLayout popup = new LinearLayout(main);
        main.showCustomPopupMenu(popup);
        // The popup is attached on the looper, so its attachment is awaited.
        await(main, popup::isAttachedToWindow);
        main.onBackPressed();
        await(main, () -> !popup.isAttachedToWindow());
        assertTrue(page(main) instanceof RevMainMenuFragment);

        main.showCustomPopupMenu(popup);
        await(main, popup::isAttachedToWindow);
        // Ending the activity while the popup shows must detach the popup too.
        controller.pause().stop().destroy();
        assertTrue(Host.idleUntil(() -> !popup.isAttachedToWindow()));
    }

    /** J34: back from a page opened through the drawer goes to the main menu. */
    @Test
    public void backFromDrawerPageGoesToMainMenu() {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Host.drawer(main, 1);
        waitTitle(main, "FORMULA 1");
        main.onBackPressed();
        waitTitle(main, "MATCH SCORE");
    }

    /** J34: back from a match detail or prediction goes where it was opened from, whatever came before. */
    @Test
    public void backFromDetailGoesWhereItWasOpenedFrom() {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Host.signIn(main, "budi", "rahasia");

        // a last result on the main menu, then a live match, then a result of the result list
        tap(main, R.id.llResultMatch);
        backFromDetail(main, "MATCH SCORE");
        tap(main, R.id.panelLive);
        tapFirstRow(main, R.id.rvLiveMatch);
        backFromDetail(main, "LIVE MATCH");
        // From the live list, back returns to the main menu before the next panel is tapped.
        main.onBackPressed();
        tap(main, R.id.panelLastMatch);
        tapFirstRow(main, R.id.rvResult);
        backFromDetail(main, "LAST MATCH");
        main.onBackPressed();

        // the main menu's next match, then a match of the upcoming list
        await(main, () -> "PSM".contentEquals(((TextView) main.findViewById(R.id.tvUpHomeTeam)).getText()));
        tap(main, R.id.panelUpcomingMatch);
        waitTitle(main, "MAKE YOUR PREDICTION");
        main.onBackPressed();
        tap(main, R.id.panelUpcomingMore);
        tapFirstRow(main, R.id.rvUpcoming);
        waitTitle(main, "MAKE YOUR PREDICTION");
        main.onBackPressed();
        waitTitle(main, "UPCOMING MATCH");
        // From the upcoming list, back returns to the main menu.
        main.onBackPressed();

        // a prediction history detail
        tap(main, R.id.bPanelHistory);
        tap(main, R.id.rlPanelPrediction);
        waitTitle(main, "PREDICTION HISTORY DETAIL");
        main.onBackPressed();
        waitTitle(main, "PREDICTION HISTORY");
        main.onBackPressed();
        waitTitle(main, "MATCH SCORE");
    }
}

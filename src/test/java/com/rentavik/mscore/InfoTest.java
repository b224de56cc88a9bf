/*
 * Tests of the announcement, news, feedback and FAQ pages, each reached through a navigation
 * drawer row. Each test first resets the replacement server and the app's static state with
 * Host.start, then builds MainActivity, because the app must already point at the server when it
 * first asks for data. Pages are checked through their shown text, waiting with Host.idleUntil
 * until the server's seed data appears. The paging and feedback checks also read Volley's request
 * queue through cancelAll with a filter that keeps every request.
 */
package com.rentavik.mscore;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.rentavik.mscore.fragment.RevRegistrationFragment;
import com.rentavik.mscore.httprequest.VolleySingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    /**
     * The activity is made visible because Host.text collects only shown views, so without it no
     * text would match. Rows 4, 6 and 8 lead to the announcement, news and FAQ pages, in the
     * drawer's row order.
     */
    static MainActivity open(int drawerRow, String shows) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Host.drawer(main, drawerRow);
        assertTrue(Host.text(main), Host.idleUntil(() -> Host.text(main).contains(shows)));
        return main;
    }

    /** J20: the winner tab keeps its column captions above the winners; the info tab lists the news of the period. */
    @Test
    public void announcementsShowWinnersAndInfo() {
        // Resetting to seed data gives every test the same winners and news, so the exact strings
        // below can be asserted.
        Host.start();
        MainActivity main = open(4, "Rudi Hartanto");
        String text = Host.text(main);
        // Checking a prefix fixes the order: tab captions, then the column captions, then the
        // first winner row.
        assertTrue(text, text.startsWith("ANNOUNCEMENT\nWINNER\nINFO\nNo\nName\nPhone\nPoints\n1\nRudi Hartanto\n0813xxxxx900\n512\n"));

        // Hidden views drop out of Host.text, so once the info tab shows, no winner name may be
        // present.
        main.findViewById(R.id.bInfo).performClick();
        assertTrue(Host.idleUntil(() -> Host.text(main).contains("Pemeliharaan server\n")));
        assertFalse(Host.text(main).contains("Rudi Hartanto"));
    }

    /** J21: the news list shows the newest first and a row opens its article. */
    @Test
    public void newsRowOpensArticle() {
        Host.start();
        MainActivity main = open(6, "Cara baru mengumpulkan poin");
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.rvNews);
        // Adapter position 1 is the second row, so the open article tells the list's order. This
        // only works if the row has been laid out, which the wait in open ensures.
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The row starts an activity, which Robolectric records instead of launching, so the
        // detail screen is built by hand from the recorded intent.
        Intent intent = shadowOf(main).getNextStartedActivity();
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().visible().get();
        assertTrue(Host.idleUntil(() -> Host.text(detail).contains("Laga Persib melawan Sriwijaya ditunda")));
        assertTrue(Host.text(detail), Host.text(detail).contains("ditunda karena stadion sedang diperbaiki"));
    }

    /** Pulling up at the end appends the next page; on the last page it asks the server for nothing. */
    @Test
    public void newsPagingStopsAtLastPage() {
        Host.start();
        MainActivity main = open(6, "Cara baru mengumpulkan poin");
        RecyclerView rows = (RecyclerView) main.findViewById(R.id.rvNews);
        // The first page of the seed news holds five rows.
        assertEquals(5, rows.getAdapter().getItemCount());

        pullUp(main, rows);
        // Counted before any idling, so the pull has queued exactly one news request that has not
        // yet been answered.
        assertEquals(1, newsRequests(main));
        // Five rows plus one gives six, so the second page holds a single item and is the last.
        assertTrue(Host.idleUntil(() -> rows.getAdapter().getItemCount() == 6));
        // Row 5 must be scrolled into view before its text can be shown and read.
        rows.scrollToPosition(5);
        assertTrue(Host.idleUntil(() -> Host.text(main).contains("Derby Jakarta-Bandung milik Persija")));

        pullUp(main, rows);
        // On the last page the same pull must queue no news request and add no rows.
        assertEquals(0, newsRequests(main));
        assertEquals(6, rows.getAdapter().getItemCount());
    }

    /**
     * Scrolls to the end and waits until the list can scroll no further down. It then drags the
     * refresh view's centre 150 px upward: down, move and up, 50 ms apart. The wait's result is
     * ignored, and the counts asserted afterwards show whether the pull took effect.
     */
    private static void pullUp(MainActivity main, RecyclerView rows) {
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        Host.idleUntil(() -> !rows.canScrollVertically(1));
        View refresh = main.findViewById(R.id.refresh);
        long t = SystemClock.uptimeMillis();
        int x = refresh.getWidth() / 2, y = refresh.getHeight() / 2;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 150, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 150, 0));
    }

    /** News list requests still waiting for their answer. */
    private static int newsRequests(MainActivity main) {
        List<String> urls = new ArrayList<>();
        // ArrayList.add returns true, so each filter call records the URL and then yields false,
        // which cancels no request.
        VolleySingleton.getInstance(main).getRequestQueue().cancelAll(r -> urls.add(r.getUrl()) && false);
        // Only the news list's requests count, so any other request in flight does not change the
        // result.
        return (int) urls.stream().filter(u -> u.contains("listnews")).count();
    }

    /** J22: a signed-in user sends feedback in a category; the form starts over. */
    @Test
    public void feedbackIsSent() {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The feedback form needs a signed-in user. signIn throws unless the server accepts these
        // credentials.
        Host.signIn(main, "budi", "rahasia");
        Host.drawer(main, 7);
        // The server fills the four categories asynchronously, and setSelection(2) needs them to
        // be there already.
        assertTrue(Host.idleUntil(() -> ((Spinner) main.findViewById(R.id.spCategory)).getCount() == 4));
        ((Spinner) main.findViewById(R.id.spCategory)).setSelection(2);
        ((EditText) main.findViewById(R.id.etDetail)).setText("Tolong tambah liga Jepang");
        // Gives the selection time to appear as the spinner's text before submitting. The result
        // is not checked.
        Host.idleUntil(() -> Host.text(main).contains("Saran"));
        main.findViewById(R.id.bSubmit).performClick();

        assertTrue(Host.text(main), Host.idleUntil(() -> Host.text(main).contains("Submit Success")));
        // After a successful send, the spinner is back on its prompt and the detail field is
        // empty.
        assertTrue(Host.text(main), Host.text(main).contains("Pilih Kategori"));
        assertEquals("", ((EditText) main.findViewById(R.id.etDetail)).getText().toString());
    }

    /** A guest is sent to sign in; a signed-in user is asked for a category, then for the text. */
    @Test
    public void feedbackChecks() {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Host.drawer(main, 7);
        // A guest tapping the feedback row lands on the sign-in page instead.
        assertTrue(Host.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof RevRegistrationFragment));

        Host.signIn(main, "budi", "rahasia");
        Host.drawer(main, 7);
        assertTrue(Host.idleUntil(() -> ((Spinner) main.findViewById(R.id.spCategory)).getCount() == 4));
        ((EditText) main.findViewById(R.id.etDetail)).setText("Tolong tambah liga Jepang");
        main.findViewById(R.id.bSubmit).performClick();
        // The detail is filled but the category is left at its first entry, so the category check
        // fails first.
        assertTrue(Host.text(main), Host.idleUntil(() -> Host.text(main).contains("Please choose a category")));

        ((Spinner) main.findViewById(R.id.spCategory)).setSelection(1);
        ((EditText) main.findViewById(R.id.etDetail)).setText("");
        main.findViewById(R.id.bSubmit).performClick();
        assertTrue(Host.text(main), Host.idleUntil(() -> Host.text(main).contains("Please fill in the detail")));
        assertFalse(Host.text(main).contains("Submit Success"));
    }

    /** J23: the FAQ lists numbered questions, each with its answers. */
    @Test
    public void faqListsQuestionsAndAnswers() {
        Host.start();
        MainActivity main = open(8, "Bagaimana cara menebak?");
        // The number and the question are separate TextViews, and the answers follow the question
        // until "2. " begins the next entry.
        assertTrue(Host.text(main), Host.text(main).contains("1. \nBagaimana cara menebak?\nBuka menu Upcoming"
                + ", pilih pertandingan, isi tebakan lalu tekan Submit.\nTebakan bisa dikirim sampai pertandingan dimulai.\n2. \n"));
    }
}

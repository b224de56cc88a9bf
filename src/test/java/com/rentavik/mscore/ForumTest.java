/*
 * Robolectric tests that drive the forum screens end to end against the server that Host starts:
 * the home page, categories, thread pages, editors, private messages, followed threads and failed
 * requests. Each test starts Host, usually through signedIn, before building any activity. The
 * helpers then carry control from screen to screen: next takes the intent an activity just started
 * and builds that activity, popup opens a post's action dialog, and write or send fill an editor
 * and wait for it to finish. Host.server and the static Const.loungeCategories are shared state
 * that some tests change before they build a screen.
 */
package com.rentavik.mscore;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.OpenableColumns;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rentavik.mscore.fragment.RevRegistrationFragment;
import com.rentavik.mscore.model.LoungeCategory;
import com.rentavik.mscore.utils.Const;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The very tall screen lets a RecyclerView lay out many rows at once, since getChildAt only
 * reaches rows that are on screen, so positions such as drawer row 5 exist as children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class ForumTest {

    /**
     * Host.start must come before the activity is built, and the sign-in runs on this
     * MainActivity, which a test can later reuse to sign in as someone else.
     */
    private static MainActivity signedIn(String username) {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Host.signIn(main, username, "rahasia");
        return main;
    }

    /**
     * Host.idleUntil's boolean is the result, so callers wrap shows in assertTrue rather than
     * relying on it to throw.
     */
    private static boolean shows(Activity activity, String text) {
        return Host.idleUntil(() -> Host.text(activity).contains(text));
    }

    /** A finger's tap on a row of a list that takes taps through an item touch listener. */
    private static void tap(View row) {
        // getLeft and getTop are relative to the parent, so the centre point is in the parent's
        // coordinates, and that is why both events go to the parent. For example, a row at left 0,
        // width 360, top 100, height 80 is tapped at (180, 140). The up event comes 50 ms after
        // the down event, which makes a short tap and not a long press.
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        ((View) row.getParent()).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the activity that the given one started last, after checking its class. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each start can be
        // followed only once. If nothing was started, the intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The started intent is handed on, so extras such as ThreadId or PostId reach the new
        // activity.
        return Robolectric.buildActivity(type, intent).setup().visible();
    }

    private static ActivityController<ThreadDetailActivity> thread(long tid) {
        // ThreadId goes in as a long, matching the getLongExtra read of the same key in the home
        // test.
        return Robolectric.buildActivity(ThreadDetailActivity.class, new Intent().putExtra("ThreadId", tid)).setup().visible();
    }

    private static View row(Activity activity, int id, int position) {
        // The position is a child index among laid-out rows, which matches the adapter position
        // only while the list is scrolled to its top.
        return ((RecyclerView) activity.findViewById(id)).getChildAt(position);
    }

    /** Opens the "..." popup of a post in the thread and returns the actions it offers. */
    private static String popup(ThreadDetailActivity detail, int position) {
        // Clicking buttonOther fills detail.dialog. The dialog's visible text lists its action
        // buttons, each ending in a newline, for example "Quote\nReport\n".
        row(detail, R.id.postList, position).findViewById(R.id.buttonOther).performClick();
        return Host.visibleText(detail.dialog.getWindow().getDecorView());
    }

    private static void send(Activity editor) {
        // Waiting on isFinishing inside assertTrue makes a send that never completes fail here,
        // not at a later check.
        editor.findViewById(R.id.action_send).performClick();
        assertTrue(Host.idleUntil(editor::isFinishing));
    }

    /** Writes the text in the post editor the thread opened last, sends it and goes back to the thread. */
    private static void write(ActivityController<ThreadDetailActivity> thread, String subtitle, String text) {
        // Both queues are read before the editor runs. forResult is null when the thread started
        // the editor without asking for a result, and then no result is delivered back.
        Intent intent = shadowOf(thread.get()).getNextStartedActivity();
        ShadowActivity.IntentForResult forResult = shadowOf(thread.get()).getNextStartedActivityForResult();
        // The thread is paused while the editor is in front and resumed at the end, so its resume
        // runs as it would when returning from the editor.
        thread.pause();
        CreatePostActivity editor = Robolectric.buildActivity(CreatePostActivity.class, intent).setup().visible().get();
        // The subtitle tells reply, quote and edit editors apart. The editor's whole text is the
        // failure message, so a wrong mode shows what the editor did display.
        assertTrue(Host.text(editor), Host.text(editor).contains(subtitle));
        ((EditText) editor.findViewById(R.id.etContent)).setText(text);
        send(editor);
        if (forResult != null) {
            // The editor's own result code goes back with the same intent and no data.
            shadowOf(thread.get()).receiveResult(intent, shadowOf(editor).getResultCode(), null);
        }
        thread.resume();
    }

    /** Whether the dialog shown last, a screen's loading, is taken down. */
    private static boolean loadingGone() {
        // getLatestDialog is the last dialog shown anywhere, so this is meaningful only right
        // after an action that put up a loading dialog. If no dialog was ever shown, the call
        // inside the wait would fail.
        return Host.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Writes a new thread with a picture whose upload fails: whether the editor stays, its loading gone and the failure told. */
    private static boolean pictureUploadFails() throws IOException {
        CreateThreadActivity editor = Robolectric.buildActivity(CreateThreadActivity.class,
                new Intent().putExtra("CategoryId", 40)).setup().visible().get();
        ((EditText) editor.findViewById(R.id.etTitle)).setText("Foto stadion");
        // The picture is added before sending, so sending has an upload to make, and that upload
        // is what fails.
        pick(editor, picture());
        editor.findViewById(R.id.action_send).performClick();
        // The checks short-circuit: if the loading never goes away, the toast is not checked at
        // all.
        return loadingGone() && !editor.isFinishing() && ShadowToast.showedToast("Upload Image Failed");
    }

    /** Adds to the editor the gallery's picture at the given address. */
    private static void pick(CreateThreadActivity editor, Uri picture) {
        // The picture button starts a request for a result. The reply is delivered to that same
        // intent with RESULT_OK and the picture's address as data, as a gallery would answer.
        editor.findViewById(R.id.buttonPicture).performClick();
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(picture));
    }

    /** A picture file of 40x30 pixels, as a gallery gives it. */
    private static Uri picture() throws IOException {
        File picture = File.createTempFile("forum", ".png");
        // The 40x30 size gives a 4:3 picture. PNG ignores the quality argument of 100.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The address has the file scheme, so the editor gets a real path, unlike with
        // PathlessGallery.
        return Uri.fromFile(picture);
    }

    /** A gallery that, as cloud galleries do, gives its pictures no file path column. */
    public static class PathlessGallery extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * The query ignores every argument and always returns one row that holds only the display
         * name, so code looking for a data or path column finds none.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"stadion.png"});
            return cursor;
        }
        /**
         * Only query and getType matter here; the write methods change nothing and report nothing
         * done.
         */
        @Override public String getType(Uri uri) { return "image/png"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** J27: a guest is sent to sign in; signed in, the forum page shows the categories and hot threads. */
    @Test
    public void forumHomeShowsCategoriesAndHotThreads() {
        // No sign-in comes first, so the first click on drawer row 5 reaches the guest path.
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        row(main, R.id.drawerList, 5).performClick();
        // A guest who opens that row gets RevRegistrationFragment in the container, not the forum.
        assertTrue(Host.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof RevRegistrationFragment));
        Host.signIn(main, "budi", "rahasia");
        row(main, R.id.drawerList, 5).performClick();
        assertTrue(shows(main, "HOT THREADS"));
        String text = Host.text(main);
        // Host.text joins visible texts with newlines, so the order of the categories and of the
        // hot thread title with its author line is part of the check.
        assertTrue(text, text.contains("CATEGORIES\nSepak Bola\nMotoGP\nFormula 1\nLain-lain")
                && text.contains("HOT THREADS\nPrediksi derby Persija vs Persib\nby Andi Wijaya"));
        tap(row(main, R.id.rvHot, 0));
        // A tap on the first hot row must start an activity that carries ThreadId 902. A missing
        // extra reads as the default 0 and fails the check.
        assertEquals(902, shadowOf(main).getNextStartedActivity().getLongExtra("ThreadId", 0));
    }

    /** J28: a category lists its threads by page; "+" writes a new one and refresh shows it. */
    @Test
    public void categoryListsThreadsAndRefreshShowsANewOne() {
        MainActivity main = signedIn("budi");
        row(main, R.id.drawerList, 5).performClick();
        assertTrue(shows(main, "MotoGP"));
        // The click goes to the row's panelForumCategory view, and row 1 is the second category
        // listed.
        row(main, R.id.rvCategory, 1).findViewById(R.id.panelForumCategory).performClick();
        ForumActivity forum = next(main, ForumActivity.class).get();
        assertTrue(shows(forum, "Siapa juara MotoGP musim ini?\nby Sari Lestari"));
        // The page counter "Page 1 of 1" shows the category's threads fit on one page before the
        // new thread is added.
        assertTrue(Host.text(forum), Host.text(forum).startsWith("Forum\nMotoGP\n") && Host.text(forum).contains("Page 1 of 1"));

        forum.findViewById(R.id.add_button).performClick();
        CreateThreadActivity editor = next(forum, CreateThreadActivity.class).get();
        ((EditText) editor.findViewById(R.id.etTitle)).setText("Balapan Mandalika");
        ((EditText) editor.findViewById(R.id.txtTitle)).setText("Siapa yang menang?");
        // The new thread reaches the list only through the refresh action clicked after the editor
        // has finished.
        send(editor);
        forum.findViewById(R.id.action_refresh).performClick();
        assertTrue(shows(forum, "Balapan Mandalika\nby Budi Santoso"));
    }

    /** J29: a thread's posts by page, with avatars, text, smileys, images and quotes; report and share. */
    @Test
    public void threadDetailPagesReportsAndShares() {
        signedIn("budi");
        ThreadDetailActivity detail = thread(902).get();
        // Waiting for "Page 1 of 2" means the first page and the page count have arrived before
        // the text is read.
        assertTrue(shows(detail, "Page 1 of 2"));
        String text = Host.text(detail);
        assertTrue(text, text.startsWith("Forum\nSepak Bola\nRefresh\nShare\nPrediksi derby Persija vs Persib\nAndi Wijaya\n"
                + "Member, ") && text.contains("Menurut kalian siapa yang menang derby minggu ini?\nBudi Santoso\n"));
        assertTrue(text, text.contains("Persija 2-1, Bambang cetak gol.\nSetuju sama Budi."));
        // In llContent, child 0 holds the post's text and child 1 holds an image whose imgDetail
        // view is awaited below.
        LinearLayout first = (LinearLayout) row(detail, R.id.postList, 0).findViewById(R.id.llContent);
        assertTrue(Host.idleUntil(() -> ((ImageView) first.getChildAt(1).findViewById(R.id.imgDetail)).getDrawable() != null));
        // The author's avatar loads separately from the post's image, so it gets its own wait.
        assertTrue(Host.idleUntil(() -> ((ImageView) row(detail, R.id.postList, 0).findViewById(R.id.authorIcon)).getDrawable() != null));

        detail.findViewById(R.id.buttonNext).performClick();
        assertTrue(shows(detail, "Page 2 of 2"));
        // Page 2 must replace page 1's posts, not add to them, so page 1's opening question must
        // be gone.
        assertTrue(Host.text(detail), Host.text(detail).contains("Andi Wijaya\nMember, ") && !Host.text(detail).contains("Menurut kalian"));
        // On page 2 the first post is someone else's, so the popup offers Report and no edit.
        assertEquals("Quote\nReport\n", popup(detail, 0));
        detail.dialog.findViewById(R.id.buttonReport).performClick();
        assertTrue(Host.idleUntil(() -> "Report Post Success".equals(ShadowToast.getTextOfLatestToast())));

        detail.findViewById(R.id.action_share).performClick();
        // The share action starts a chooser, and the actual share intent is inside it under
        // EXTRA_INTENT.
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the start of the text is fixed, because the local server's port differs between
        // runs.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Forum thread 902 on Match Score: http://127.0.0.1:"));
    }

    /** J30: a thread with bold text, a smiley and a gallery picture is written, shown and edited. */
    @Test
    public void createThreadWithPictureAndEditIt() throws Exception {
        signedIn("budi");
        CreateThreadActivity editor = Robolectric.buildActivity(CreateThreadActivity.class,
                new Intent().putExtra("CategoryId", 40)).setup().visible().get();
        ((EditText) editor.findViewById(R.id.etTitle)).setText("Foto stadion");
        ((EditText) editor.findViewById(R.id.txtTitle)).setText("Lihat ini ");
        // Clicking Bold puts an empty <b></b> pair at the cursor after "Lihat ini ", which is 10
        // characters. Inserting at 10 + 3 = 13 places GBK between the tags, giving "Lihat ini
        // <b>GBK</b>", as the edit screen shows later.
        editor.findViewById(R.id.buttonBold).performClick();
        ((EditText) editor.findViewById(R.id.txtTitle)).getText().insert(13, "GBK");
        editor.findViewById(R.id.buttonEmoticon).performClick();
        // The third smiley is written into the text as the code {:1_3:}.
        editor.findViewById(R.id.emot3).performClick();
        pick(editor, picture());
        editor.findViewById(R.id.action_send).performClick();
        // The loading dialog must be up right after send, before the work finishes.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Host.idleUntil(editor::isFinishing));
        assertTrue(ShadowToast.showedToast("Create Thread Success"));

        // The thread is expected to be stored as thread 907.
        ActivityController<ThreadDetailActivity> controller = thread(907);
        ThreadDetailActivity detail = controller.get();
        assertTrue(shows(detail, "Foto stadion\nBudi Santoso\n"));
        LinearLayout content = (LinearLayout) row(detail, R.id.postList, 0).findViewById(R.id.llContent);
        Spanned body = (Spanned) ((TextView) content.getChildAt(0)).getText();
        // The shown text drops the bold tags but keeps the smiley code as characters. One
        // ImageSpan draws the smiley over that code, and the first StyleSpan is bold.
        assertEquals("Lihat ini GBK {:1_3:} ", body.toString());
        assertEquals(1, body.getSpans(0, body.length(), ImageSpan.class).length);
        assertEquals(Typeface.BOLD, body.getSpans(0, body.length(), StyleSpan.class)[0].getStyle());
        assertTrue(Host.idleUntil(() -> ((ImageView) content.getChildAt(1).findViewById(R.id.imgDetail)).getDrawable() != null));

        // The author's own first post on page 1 offers Edit Thread, not Edit Post.
        assertEquals("Quote\nEdit Thread\n", popup(detail, 0));
        detail.dialog.findViewById(R.id.buttonEditPost).performClick();
        controller.pause();
        CreateThreadActivity edit = next(detail, CreateThreadActivity.class).get();
        // The edit screen shows the stored markup, with the bold tags and the smiley code written
        // out.
        assertTrue(Host.text(edit), Host.text(edit).contains("Edit Your Thread\nFoto stadion\nLihat ini <b>GBK</b> {:1_3:}"));
        ((EditText) edit.findViewById(R.id.etTitle)).setText("Foto stadion GBK");
        // Waiting for niv to show the served picture matters for the size check below.
        assertTrue(Host.idleUntil(() -> ((ImageView) edit.findViewById(R.id.niv)).getDrawable() != null));
        send(edit);
        // The picture goes up again as the server served it to the editor, not shrunk to the empty view
        String base = System.getProperty("mscore.forum.url");
        // The stored thread is read straight from the server's JSON; element 1 of content is the
        // picture entry.
        JSONArray stored = new JSONObject(new String(new URL(base + "forum/thread/detail?tid=907").openStream().readAllBytes(),
                StandardCharsets.UTF_8)).getJSONArray("content");
        BufferedImage again = ImageIO.read(new URL(base + "media/img/fixed?w=0&src=" + stored.getJSONObject(1).getString("content")));
        // The picture must come back at SCREEN_WIDTH wide and three quarters of that tall, the 4:3
        // shape of the 40x30 original. For example, a SCREEN_WIDTH of 720 gives "720x540".
        assertEquals(Const.SCREEN_WIDTH + "x" + Const.SCREEN_WIDTH * 3 / 4, again.getWidth() + "x" + again.getHeight());
        controller.resume();
        // After the editor finishes, resuming the thread must show the new title and an "Edited
        // at" line.
        assertTrue(Host.text(detail), shows(detail, "Edited at ") && Host.text(detail).contains("Foto stadion GBK\n"));
        LinearLayout edited = (LinearLayout) row(detail, R.id.postList, 0).findViewById(R.id.llContent);
        assertTrue(Host.idleUntil(() -> ((ImageView) edited.getChildAt(1).findViewById(R.id.imgDetail)).getDrawable() != null));
    }

    /** J31: a reply and a quote land on the thread's last page; an own reply is edited in place. */
    @Test
    public void replyQuoteAndEditPost() {
        signedIn("budi");
        ActivityController<ThreadDetailActivity> thread = thread(902);
        ThreadDetailActivity detail = thread.get();
        assertTrue(shows(detail, "Page 1 of 2"));
        detail.findViewById(R.id.add_button).performClick();
        // A reply is written to the thread's author, as the editor's subtitle "Reply to" confirms.
        write(thread, "Prediksi derby Persija vs Persib\nReply to Andi Wijaya", "Gol <b>Bambang</b> bagus");
        assertTrue(Host.text(detail), shows(detail, "Oke, baksonya kapan?\nBudi Santoso\n") && shows(detail, "Gol Bambang bagus"));
        // After the reply, the thread shows its last page, page 2.
        assertTrue(Host.text(detail).contains("Page 2 of 2"));

        // Only the dialog is needed here, so the popup's text is not checked.
        popup(detail, 0);
        detail.dialog.findViewById(R.id.buttonQuotes).performClick();
        write(thread, "Quote Andi Wijaya", "Besok saja");
        // The quote is expected to show the quoted post's text followed by the new text.
        assertTrue(Host.text(detail), shows(detail, "Gol Bambang bagus\nBudi Santoso\n") && shows(detail, "Oke, baksonya kapan?\nBesok saja"));

        // Row 1 on this page is the user's own reply, so its popup offers Edit Post.
        assertEquals("Quote\nEdit Post\n", popup(detail, 1));
        detail.dialog.findViewById(R.id.buttonEditPost).performClick();
        // The edit editor opens with the stored markup, including the bold tags, and its text is
        // replaced.
        write(thread, "Edit Post\nSend\nGol <b>Bambang</b> bagus", "Gol Bambang hebat");
        assertTrue(Host.text(detail), shows(detail, "Gol Bambang hebat\nEdited at "));
    }

    /** J32: a conversation shows oldest first; a sent message is marked read once the other user opens it. */
    @Test
    public void privateMessagesAreSentAndRead() {
        MainActivity main = signedIn("budi");
        PrivateMessageDetailActivity chat = Robolectric.buildActivity(PrivateMessageDetailActivity.class,
                new Intent().putExtra("Name", "Andi Wijaya").putExtra("UserId", 2L)).setup().visible().get();
        assertTrue(shows(chat, "Andi Wijaya\nHalo Budi, ikut tebak derby berikutnya?\n"));
        ((EditText) chat.findViewById(R.id.etMessage)).setText("Ikut dong");
        chat.findViewById(R.id.buttonSend).performClick();
        ListView list = (ListView) chat.findViewById(R.id.pmList);
        // The list holds the earlier message and the sent one, so two rows mean the send has
        // appeared.
        assertTrue(Host.idleUntil(() -> list.getChildCount() == 2));
        assertEquals("Halo Budi, ikut tebak derby berikutnya?\nIkut dong\n", Host.visibleText(list));
        View mark = list.getChildAt(1).findViewById(R.id.statusRead);
        // getCreatedFromResId tells which drawable resource the read mark was built from.
        assertEquals(R.drawable.status_unread, shadowOf(mark.getBackground()).getCreatedFromResId());

        // The same MainActivity signs in as the other user, so the next screen sees the
        // conversation from that side.
        Host.signIn(main, "andi", "rahasia");
        PrivateMessageDetailActivity reply = Robolectric.buildActivity(PrivateMessageDetailActivity.class,
                new Intent().putExtra("Name", "Budi Santoso").putExtra("UserId", 1L)).setup().visible().get();
        // The other side lists the same two messages oldest first.
        assertTrue(shows(reply, "Budi Santoso\nHalo Budi, ikut tebak derby berikutnya?\nIkut dong\n"));
        mark = ((ListView) reply.findViewById(R.id.pmList)).getChildAt(0).findViewById(R.id.statusRead);
        // After the other user has opened the conversation, the mark must be the read drawable.
        assertEquals(R.drawable.status_read, shadowOf(mark.getBackground()).getCreatedFromResId());
    }

    /** J12: a thread followed from its page shows in the profile's followed threads, beside the user's own. */
    @Test
    public void followedThreadShowsInProfile() {
        MainActivity main = signedIn("sari");
        ThreadDetailActivity detail = thread(904).get();
        assertTrue(shows(detail, "Satu pit stop ternyata cukup untuk Weber."));
        // Another user's thread that is not yet followed offers Follow Thread first.
        assertEquals("Follow Thread\nQuote\nReport\n", popup(detail, 0));
        detail.dialog.findViewById(R.id.buttonFollow).performClick();
        assertTrue(Host.idleUntil(() -> "Follow Thread Success".equals(ShadowToast.getTextOfLatestToast())));

        row(main, R.id.drawerList, 3).performClick();
        // Drawer row 3 opens the profile, whose panels appear only once it has loaded, hence the
        // wait before the click.
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.panelFollowThread) != null));
        main.findViewById(R.id.panelFollowThread).performClick();
        // The followed-thread list opens from panelFollowThread with the heading "Followed
        // Thread".
        assertTrue(shows(next(main, ThreadListActivity.class).get(), "Followed Thread\nStrategi ban di Sochi\nby Dewi Anggraini"));
        main.findViewById(R.id.panelMyThread).performClick();
        ThreadListActivity mine = next(main, ThreadListActivity.class).get();
        // The user's own threads list must hold both threads named.
        assertTrue(shows(mine, "Your Thread\nSiapa juara MotoGP musim ini?\n") && Host.text(mine).contains("Arema vs Persipura"));
    }

    /** Each row of the forum's side drawer opens its own category and keeps the forum open. */
    @Test
    public void forumDrawerRowOpensItsCategory() {
        Host.start();
        // The drawer reads the static Const.loungeCategories, so they are set before the activity
        // is built. This test does not sign in.
        Const.loungeCategories = Arrays.asList(Const.parse("[{\"catId\":28,\"title\":\"Sepak Bola\"},{\"catId\":29,"
                + "\"title\":\"MotoGP\"},{\"catId\":31,\"title\":\"Formula 1\"},{\"catId\":40,\"title\":\"Lain-lain\"}]",
                LoungeCategory[].class));
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class, new Intent().putExtra("LoungeId", 3)).setup().visible().get();
        RecyclerView drawer = (RecyclerView) forum.findViewById(R.id.RecyclerView);
        String[] threads = {"Aturan forum Sepak Bola", "Siapa juara MotoGP", "Strategi ban di Sochi", "Kenalan dulu yuk"};
        // The loop counts down from the last row to the first, so every row is tapped once and the
        // forum always has to switch away from the category shown before.
        for (int i = 3; i >= 0; i--) {
            tap(drawer.getChildAt(i));
            String title = Const.loungeCategories.get(i).getTitle();
            // Both the title line and one of that category's threads must appear, so a header that
            // changes while the list does not still fails.
            assertTrue(Host.text(forum), shows(forum, "Forum\n" + title + "\n") && shows(forum, threads[i]));
            assertFalse(forum.isFinishing());
            // The tapped row must also be marked as the selected one in the drawer.
            assertTrue(drawer.getChildAt(i).isSelected());
        }
    }

    /** Own posts offer edit, as "Edit Thread" only for page 1's first post; others' posts offer report. */
    @Test
    public void ownPostActionsFollowTheSignedInUser() {
        signedIn("andi");
        // Type 0 opens the signed-in user's own threads.
        ThreadListActivity mine = Robolectric.buildActivity(ThreadListActivity.class, new Intent().putExtra("Type", 0)).setup().visible().get();
        assertTrue(shows(mine, "Prediksi derby Persija vs Persib"));
        tap(row(mine, R.id.threadList, 0));
        ThreadDetailActivity detail = next(mine, ThreadDetailActivity.class).get();
        assertTrue(shows(detail, "Menurut kalian siapa yang menang derby minggu ini?"));
        // On page 1, the opening post is the user's own and offers Edit Thread; post 1 belongs to
        // another user and offers Report.
        assertEquals("Quote\nEdit Thread\n", popup(detail, 0));
        assertEquals("Quote\nReport\n", popup(detail, 1));

        detail.findViewById(R.id.buttonNext).performClick();
        assertTrue(shows(detail, "Page 2 of 2\n") && !Host.text(detail).contains("Menurut kalian"));
        // On page 2, the user's own reply offers Edit Post.
        assertEquals("Quote\nEdit Post\n", popup(detail, 0));
        detail.dialog.findViewById(R.id.buttonEditPost).performClick();
        Intent edit = shadowOf(detail).getNextStartedActivity();
        assertEquals(CreatePostActivity.class.getName(), edit.getComponent().getClassName());
        // A PostId above 0 shows a real post id was passed on, since 0 is what a missing extra
        // reads as.
        assertTrue(edit.getLongExtra("PostId", 0) > 0);
    }

    /** A picture the server refuses, or any request with the network gone, takes the screen's loading down; page buttons wait for a page. */
    @Test
    public void failedForumRequestsEndTheirLoading() throws Exception {
        MainActivity main = signedIn("budi");
        // The server has forgotten the session, so it refuses the upload
        Host.server.forgetSessions();
        assertTrue("refused picture", pictureUploadFails());
        // the network is gone from here on
        Host.unreachable(".*");
        row(main, R.id.drawerList, 5).performClick();
        // With the network gone, the forum home must still take its loading down.
        assertTrue("forum home", loadingGone());

        // A single category is enough for the forum activity to build and make its request.
        Const.loungeCategories = Arrays.asList(Const.parse("[{\"catId\":28,\"title\":\"Sepak Bola\"}]", LoungeCategory[].class));
        ForumActivity forum = Robolectric.buildActivity(ForumActivity.class, new Intent().putExtra("LoungeId", 3)).setup().visible().get();
        assertTrue("category", loadingGone());
        forum.findViewById(R.id.buttonNext).performClick();
        // The page buttons are clicked before any page has loaded; the test only needs them to do
        // nothing harmful.
        forum.findViewById(R.id.buttonLast).performClick();

        // Type 1 opens the followed threads, as in the profile test.
        Robolectric.buildActivity(ThreadListActivity.class, new Intent().putExtra("Type", 1)).setup().visible();
        assertTrue("followed threads", loadingGone());

        ThreadDetailActivity detail = thread(902).get();
        assertTrue("thread", loadingGone());
        detail.findViewById(R.id.buttonNext).performClick();
        detail.findViewById(R.id.buttonLast).performClick();

        // The upload is tried again with the network gone, so it now fails for a second reason.
        assertTrue("picture upload", pictureUploadFails());
    }

    /** A picture from a gallery without file paths adds nothing; a thread sent before its picture has shown keeps it. */
    @Test
    public void editorTakesPathlessPicturesAndKeepsUnshownOnes() throws Exception {
        signedIn("andi");
        // The authority matches the content address picked below, so the editor's query reaches
        // PathlessGallery.
        Robolectric.setupContentProvider(PathlessGallery.class, "pathless.gallery");
        CreateThreadActivity editor = Robolectric.buildActivity(CreateThreadActivity.class,
                new Intent().putExtra("CategoryId", 40)).setup().visible().get();
        pick(editor, Uri.parse("content://pathless.gallery/pictures/1"));
        // llPost keeps only its one starting child, so the picture without a path adds no view.
        assertEquals(1, ((LinearLayout) editor.findViewById(R.id.llPost)).getChildCount());

        ThreadDetailActivity detail = thread(902).get();
        assertTrue(shows(detail, "Menurut kalian"));
        popup(detail, 0);
        detail.dialog.findViewById(R.id.buttonEditPost).performClick();
        CreateThreadActivity edit;
        // The server answers nothing meanwhile, so the thread's picture has not shown when it is sent
        synchronized (Host.server) {
            // The edit screen is built and sent while the lock is held, so niv is checked as still
            // empty and the send is made before anything loads.
            edit = next(detail, CreateThreadActivity.class).get();
            assertNull(((ImageView) edit.findViewById(R.id.niv)).getDrawable());
            edit.findViewById(R.id.action_send).performClick();
        }
        // The send completes only after the synchronized block ends.
        assertTrue(Host.idleUntil(edit::isFinishing));
        String base = System.getProperty("mscore.forum.url");
        String stored = new String(new URL(base + "forum/thread/detail?tid=902").openStream().readAllBytes(), StandardCharsets.UTF_8);
        // The stored thread must still hold an image entry, so the picture that never showed was
        // kept, not dropped.
        assertTrue(stored, new JSONObject(stored).getJSONArray("content").toString().contains("\"type\":\"image\""));
    }
}

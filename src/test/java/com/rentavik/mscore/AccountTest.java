/*
 * Robolectric tests of the account screens of MainActivity: sign-in, sign-up, profile editing,
 * logout, avatar upload, and signing in again after the server drops its sessions. Each test calls
 * Host.start(), builds a fresh activity, types into fields by id and clicks. It then waits with
 * waitFor, which runs Host.idleUntil until a condition on the screen text, the latest toast or a
 * Const field holds, and fails with the whole screen text. Server state carries over between the
 * steps of one test, so a name taken earlier stays taken.
 */
package com.rentavik.mscore;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.rentavik.mscore.utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The framework is shadowed on the JVM, so dialogs, toasts and activity results are read through
 * shadowOf and the Shadow classes.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /** J08: an empty field and a wrong password get the code's messages; the right one signs in. */
    @Test
    public void signInChecksFieldsThenShowsProfilePanel() {
        Host.start();
        MainActivity a = guestSignInPage();
        // The first submit has both fields empty and must show the username message.
        submit(a);
        waitFor(a, () -> Host.text(a).contains("Username cannot be empty"));
        type(a, R.id.et_regis_username, "budi");
        submit(a);
        waitFor(a, () -> Host.text(a).contains("Password cannot be empty"));
        type(a, R.id.et_regis_password, "salah");
        submit(a);
        // A wrong password passes the local checks, so the refusal arrives as a toast rather than
        // as text on screen.
        waitFor(a, () -> "Wrong username or password".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.et_regis_password, "rahasia");
        submit(a);
        // The profile panel shows the display name upper-cased, which proves the sign-in reached
        // the dashboard.
        waitFor(a, () -> Host.text(a).contains("\nBUDI SANTOSO\nRank \n"));
        assertFalse(a.findViewById(R.id.ivLoginBanner).isShown());
    }

    /** J09: the sign-up checks, the e-mail taken from the device account, a taken name, then a new account. */
    @Test
    public void registerChecksFieldsThenCreatesAccount() {
        Host.start();
        MainActivity a = guestSignInPage();
        // The device account must exist before the sign-up form opens, so the form can prefill the
        // e-mail field from it.
        shadowOf(AccountManager.get(a)).addAccount(new Account("nina@example.com", "com.google"));
        // This link switches the form from sign-in to sign-up; the same submit button then
        // registers.
        a.findViewById(R.id.tv_regis_change).performClick();
        assertEquals("nina@example.com", text(a, R.id.et_regis_email));
        type(a, R.id.et_regis_name, "Nina Putri");
        type(a, R.id.et_regis_username, "budi");
        type(a, R.id.et_regis_password, "pw1");
        type(a, R.id.et_regis_repassword, "pw1");
        // Name, username and both passwords are set but the phone is empty, so only the phone
        // check can fire.
        submit(a);
        waitFor(a, () -> Host.text(a).contains("Phone number cannot be empty"));
        type(a, R.id.et_regis_phone, "08123456789");
        // The phone is now filled and only the repeated password differs, which isolates the match
        // check.
        type(a, R.id.et_regis_repassword, "pw2");
        submit(a);
        waitFor(a, () -> Host.text(a).contains("Passwords do not match"));
        type(a, R.id.et_regis_repassword, "pw1");
        submit(a);
        // Every local check passes now, so the taken-name refusal comes back from the server as a
        // toast.
        waitFor(a, () -> "Username already used".equals(ShadowToast.getTextOfLatestToast()));
        type(a, R.id.et_regis_username, "nina");
        submit(a);
        // The new account shows the values the server starts it with: rank 6 and 100 points.
        waitFor(a, () -> Host.text(a).contains("\nNINA PUTRI\nRank \n6\nPoints \n100\n"));
    }

    /** J08, J09: a sign-in or sign-up whose request fails closes its dialog and says so. */
    @Test
    public void failedSignInAndSignUpSaySo() throws IOException {
        Host.start();
        MainActivity a = guestSignInPage();
        // the sign-in and sign-up calls go to a port where nothing listens
        Host.unreachable(".*x=(login|register)&.*");
        try {
            type(a, R.id.et_regis_username, "budi");
            type(a, R.id.et_regis_password, "rahasia");
            submit(a);
            // The test needs both the toast and a closed progress dialog, so a failure path that
            // leaves its dialog open fails here.
            waitFor(a, () -> "Login failed, please try again later".equals(ShadowToast.getTextOfLatestToast())
                    && !ShadowDialog.getLatestDialog().isShowing());

            // Every sign-up field is filled, so validation passes and the request is actually
            // sent.
            a.findViewById(R.id.tv_regis_change).performClick();
            type(a, R.id.et_regis_name, "Nina Putri");
            type(a, R.id.et_regis_username, "nina");
            type(a, R.id.et_regis_phone, "08123456789");
            type(a, R.id.et_regis_email, "nina@example.com");
            type(a, R.id.et_regis_password, "pw1");
            type(a, R.id.et_regis_repassword, "pw1");
            submit(a);
            waitFor(a, () -> "Register failed, please try again later".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            Host.unreachable(null);
        }
    }

    /** J10: the profile shows the account, Save changes it on the server, Logout leaves a guest with no session. */
    @Test
    public void profileSavesChangesAndLogsOut() {
        Host.start();
        MainActivity a = profileOf("budi");
        // The screen text is the assertion message, so a failure prints what was shown.
        assertTrue(Host.text(a), Host.text(a).contains("budi\nBudi Santoso\n"));
        assertTrue(Host.text(a), Host.text(a).contains("\nPhone\n081234567890\nEmail\nbudi@example.com\n"));
        // A display name of one space must be refused like an empty one.
        type(a, R.id.etDisplayName, " ");
        a.findViewById(R.id.panelSave).performClick();
        // No wait is needed here: the alert is shown on the click itself, before any request.
        assertEquals("Display name and phone number cannot be empty",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        type(a, R.id.etDisplayName, "Budi Baru");
        type(a, R.id.etPhone, "0811111");
        a.findViewById(R.id.panelSave).performClick();
        waitFor(a, () -> "Profile updated".equals(ShadowToast.getTextOfLatestToast()));
        // Leaving and reopening the profile reloads it, so the new values must come back from the
        // server and not merely remain in the fields.
        a.changePage(App.PAGE_FOOTBALL_MENU);
        a.changePage(App.PAGE_PROFILE);
        waitFor(a, () -> Host.text(a).contains("budi\nBudi Baru\n")
                && Host.text(a).contains("\nPhone\n0811111\n"));

        a.findViewById(R.id.panelLogout).performClick();
        waitFor(a, () -> a.findViewById(R.id.ivLoginBanner).isShown());
        // Logout leaves Const.COOKIE as an empty string, not null.
        assertEquals("", Const.COOKIE);
    }

    /** J11: a picture picked from the gallery is uploaded and comes back from the server in profile and dashboard. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedAvatarIsUploadedAndShown() throws IOException {
        Host.start();
        MainActivity a = profileOf("budi");
        File picked = new File(a.getCacheDir(), "blue.png");
        // A solid blue 300x300 PNG stands in for the gallery pick; its centre pixel identifies it
        // after the upload.
        Bitmap blue = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            blue.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        a.findViewById(R.id.ivUserAvatar).performClick();
        // The avatar click must start a pick for result; the test answers it with a file Uri.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The wait ends once Const.AVATAR holds a value starting with "u", the form this test
        // expects after an upload.
        waitFor(a, () -> Const.AVATAR.startsWith("u"));
        // Both the dashboard and the profile are checked, so each screen must draw the uploaded
        // picture.
        a.changePage(App.PAGE_FOOTBALL_MENU);
        waitFor(a, () -> avatarColour(a) == Color.BLUE);
        a.changePage(App.PAGE_PROFILE);
        waitFor(a, () -> avatarColour(a) == Color.BLUE);
    }

    /** J11: a picked picture with no file behind it, or one that is no image, leaves the avatar as it was. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unreadablePickedAvatarIsNotUploaded() throws IOException {
        Host.start();
        MainActivity a = profileOf("budi");
        String avatar = Const.AVATAR;
        // a gallery entry whose provider keeps no file path
        Uri cloud = Uri.parse("content://cloud.pictures/picture/7");
        // Any query for this Uri gets a cursor whose one row has a null path.
        shadowOf(a.getContentResolver()).setCursor(cloud, new BaseCursor() {
            @Override
            public int getColumnIndexOrThrow(String column) {
                // Every column name maps to index 0, and getString returns null for it.
                return 0;
            }

            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public String getString(int column) {
                return null;
            }
        });
        // The file has a .png name but text content, so decoding it as an image fails.
        File notes = new File(a.getCacheDir(), "notes.png");
        try (FileOutputStream out = new FileOutputStream(notes)) {
            out.write("not a picture".getBytes(StandardCharsets.UTF_8));
        }
        // Both bad picks go through the same click, pick and result path, one after the other.
        for (Uri picked : new Uri[]{cloud, Uri.fromFile(notes)}) {
            a.findViewById(R.id.ivUserAvatar).performClick();
            Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
            shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        }
        // With an always-true condition this call only lets queued work run; the avatar is then
        // compared with the value saved before the picks.
        assertTrue(Host.idleUntil(() -> true));
        assertEquals(avatar, Const.AVATAR);
    }

    /** J35: when the server forgets the session, the Volley and the ConnHelper calls sign in again, each time. */
    @Test
    public void screensFillAfterServerForgetsSession() {
        Host.start();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.signIn(a, "budi", "rahasia");
        // Waiting for Const.AVATAR to be set ensures sign-in has finished before the server drops
        // its sessions.
        waitFor(a, () -> Const.AVATAR != null);
        // From here each screen load starts with a session the server no longer knows, so the app
        // must sign in again by itself.
        Host.server.forgetSessions();
        a.changePage(App.PAGE_FOOTBALL_MENU);
        waitFor(a, () -> Host.text(a).contains("\nBUDI SANTOSO\nRank \n"));
        // Three rounds show that signing in again works each time, not only after the first
        // dropped session.
        for (int i = 1; i <= 3; i++) {
            Host.server.forgetSessions();
            a.changePage(App.PAGE_PROFILE);
            waitFor(a, () -> text(a, R.id.tvUsername).equals("budi"));
            // The session is dropped again between loading the profile and saving, so the save
            // request also needs a fresh sign-in.
            Host.server.forgetSessions();
            type(a, R.id.etDisplayName, "Budi " + i);
            a.findViewById(R.id.panelSave).performClick();
            // The lambda needs an effectively final copy of the name, because i changes.
            String name = "Budi " + i;
            waitFor(a, () -> text(a, R.id.tvDisplayName).equals(name));
        }
    }

    /**
     * Opens the app as a guest, taps the login banner and idles so the sign-in form is in place
     * before typing.
     */
    private static MainActivity guestSignInPage() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.ivLoginBanner).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static MainActivity profileOf(String user) {
        // visible() attaches the window so views are laid out and sized, which avatarColour needs.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Host.signIn(a, user, "rahasia");
        a.changePage(App.PAGE_PROFILE);
        // A non-empty phone field shows that the profile details have loaded, not only the
        // username.
        waitFor(a, () -> text(a, R.id.tvUsername).equals(user) && text(a, R.id.etPhone).length() > 0);
        return a;
    }

    private static void waitFor(MainActivity a, BooleanSupplier condition) {
        // On timeout the error carries the whole screen text.
        if (!Host.idleUntil(condition)) {
            throw new AssertionError(Host.text(a));
        }
    }

    private static void submit(MainActivity a) {
        // One idle pass lets messages posted by the click appear before the next check.
        a.findViewById(R.id.bt_regis_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void type(MainActivity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The colour at the centre of the avatar as drawn on screen. */
    private static int avatarColour(MainActivity a) {
        View v = a.findViewById(R.id.ivUserAvatar);
        // The view is drawn into a bitmap of its own size, so the check sees what the view
        // renders, not the picked file.
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b.getPixel(v.getWidth() / 2, v.getHeight() / 2);
    }
}

/*
 * Drives the settings page's rate, suggest and share entries on a signed-in MainActivity. It
 * checks the intents each entry starts, the points that Facebook sharing adds and the Twitter
 * OAuth round trip.
 */
package com.rentavik.mscore;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.rentavik.mscore.fragment.RevProfileFragment;
import com.rentavik.mscore.utils.SPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * J24: rate opens the store link, suggest shares a text, sharing on Facebook adds points that
     * the profile shows, and sharing on Twitter signs in through OAuth first, then posts.
     */
    @Test
    public void rateSuggestAndShare() throws Exception {
        Host.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        Host.signIn(main, "budi", "rahasia");
        // These are the points before any share, kept to compare with the count after the Facebook
        // share.
        int points = Integer.parseInt(((TextView) main.findViewById(R.id.tvPoints)).getText().toString());
        // Drawer entry 9 opens the page with the rate, suggest and share buttons, and entry 3
        // below opens the profile.
        Host.drawer(main, 9);

        main.findViewById(R.id.tvRate).performClick();
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("https://goo.gl/P1zNsi"), rate.getData());
        // Rate opens the store link in a new document and task of its own, without keeping it in
        // history.
        assertEquals(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK,
                rate.getFlags());
        main.findViewById(R.id.tvSuggest).performClick();
        Intent suggest = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, suggest.getAction());
        assertTrue(suggest.getStringExtra(Intent.EXTRA_TEXT).endsWith("Click for download : https://goo.gl/P1zNsi"));

        main.findViewById(R.id.tvShareFB).performClick();
        Host.drawer(main, 3);
        // Facebook sharing adds 10 points, so a user with 40 sees 50 once the profile page has
        // loaded.
        assertTrue(Host.idleUntil(() -> main.getFragmentManager().findFragmentById(R.id.container) instanceof RevProfileFragment
                && ((TextView) main.findViewById(R.id.tvPoints)).getText().toString().equals("" + (points + 10))));

        // the first share opens the sign-in page, whose link the browser hands back to the app
        Host.drawer(main, 9);
        main.findViewById(R.id.tvShareTW).performClick();
        String page;
        // The Twitter click starts an intent for the sign-in page, and the test fetches that page
        // itself, in place of a browser.
        try (InputStream in = new URL(shadowOf(main).getNextStartedActivity().getDataString()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The leading .* is greedy, so when the page has several links the last href is kept.
        String callback = page.replaceAll("(?s).*href=\"([^\"]+)\".*", "$1");
        // A second activity started with ACTION_VIEW on that link plays the part of the browser
        // handing the callback back.
        MainActivity back = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(callback)))
                .setup().visible().get();
        // Waits until the app stores twitter_login as true.
        assertTrue(Host.idleUntil(() -> SPref.getPref(back, "twitter_login", false)));
        Host.drawer(back, 9);
        back.findViewById(R.id.tvShareTW).performClick();
        // Now that the user is signed in, the share posts at once and toasts success, with no
        // sign-in page.
        assertEquals("Share Twitter Success", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Robolectric tests of the dashboard that MainActivity opens on. The first test covers the news
 * line, the live panel with its three prediction arcs, the upcoming and last match panels, and the
 * switch from login banner to profile panel on sign-in. The second feeds an empty upcoming-match
 * reply straight into the menu fragment and checks that the page still finishes loading. loaded()
 * tells whether Glide has put a loaded picture into an ImageView, which is how the tests wait for
 * logos and the avatar.
 */
package com.rentavik.mscore;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.rentavik.mscore.fragment.RevMainMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** J03: a guest gets the login banner, a signed-in user the profile panel; both get the match panels. */
    @Test
    public void dashboardShowsMatchesForGuestAndProfileWhenSignedIn() {
        Host.start();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // The arcs read home, draw and away percentages; the server data used here gives 25, 25
        // and 50.
        ArcProgress home = (ArcProgress) a.findViewById(R.id.cpHome), draw = (ArcProgress) a.findViewById(R.id.cpDraw),
                away = (ArcProgress) a.findViewById(R.id.cpAway);
        // Waiting for the news text, the away arc and the last logo together ensures the dashboard
        // requests have answered before the screen text is read.
        assertTrue(Host.idleUntil(() -> ((TextView) a.findViewById(R.id.tvInfoNews)).getText().toString().startsWith("Selamat")
                && away.getProgress() == 50 && loaded(a, R.id.ivLiveAwayLogo)));
        String guest = Host.text(a);
        assertTrue(guest, a.findViewById(R.id.ivLoginBanner).isShown() && !a.findViewById(R.id.tvRank).isShown());
        assertTrue(guest, guest.startsWith("MATCH SCORE\nSelamat datang di Match Score!"));
        assertTrue(guest, guest.contains("\nMandala\nPersipura\n0\n - \n1\nPersija\n"));
        // The date and time depend on the clock, so only their form is matched: a three-letter
        // day, a two-digit day, a three-letter month, a four-digit year and a 24-hour time.
        assertTrue(guest, guest.matches("(?s).*\nUPCOMING MATCH\nMore >\n\\w{3}, \\d\\d \\w{3} \\d{4}\n\\d\\d:\\d\\d\nPSM\nVS\nPersib\n.*"));
        assertTrue(guest, guest.contains("\nLAST MATCH\nMore >\nPersib\n3\n-\n0\nArema\nArsenal\n2\n-\n2\nChelsea\n"));
        assertEquals(25, home.getProgress());
        assertEquals(25, draw.getProgress());
        assertTrue(loaded(a, R.id.ivUpHomeTeamLogo) && loaded(a, R.id.ivUpAwayTeamLogo));

        Host.signIn(a, "budi", "rahasia");
        // The avatar is the last thing waited for after sign-in; after that the profile panel text
        // is checked.
        assertTrue(Host.idleUntil(() -> loaded(a, R.id.ivUserAvatar)));
        String user = Host.text(a);
        assertFalse(user, a.findViewById(R.id.ivLoginBanner).isShown());
        // Rank, points and period are matched only by form, since their values come from the
        // server at sign-in.
        assertTrue(user, user.matches("(?s).*\nBUDI SANTOSO\nRank \n\\d+\nPoints \n\\d+\nPeriod \n\\d\\d/\\d\\d\n.*"));
    }

    /** An empty upcoming-match reply leaves the next-match panel out but still ends with the running text. */
    @Test
    public void emptyUpcomingReplyStillLoadsTheRest() throws Exception {
        Host.start();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        assertTrue(Host.idleUntil(() -> ((TextView) a.findViewById(R.id.tvInfoNews)).getText().toString().startsWith("Selamat")));
        ((TextView) a.findViewById(R.id.tvInfoNews)).setText("");
        RevMainMenuFragment menu = (RevMainMenuFragment) a.getFragmentManager().findFragmentById(R.id.container);
        // The request id is a private static field of the fragment, so reflection reads it,
        // letting the test pose as the upcoming-match answer.
        Field upcoming = RevMainMenuFragment.class.getDeclaredField("GET_UPCOMING_MATCH");
        upcoming.setAccessible(true);
        // the reply the request layer hands on for an empty body
        menu.onSuccess(upcoming.getInt(null), "");
        // The news line being written again shows that loading went on past the empty reply.
        assertTrue(Host.text(a), Host.idleUntil(() -> ((TextView) a.findViewById(R.id.tvInfoNews)).getText().toString().startsWith("Selamat")));
    }

    /** Whether the image view shows a picture Glide loaded (cross-faded in over a placeholder or not). */
    static boolean loaded(MainActivity a, int id) {
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        // Glide cross-fades into a TransitionDrawable whose layer 1 is the new picture; without a
        // fade, the drawable is the picture itself.
        return (d instanceof TransitionDrawable ? ((TransitionDrawable) d).getDrawable(1) : d) instanceof GlideDrawable;
    }
}

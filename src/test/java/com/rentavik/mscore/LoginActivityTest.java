/*
 * Tests of the launcher's three sign-in paths: email, Facebook and Google. The Facebook account
 * comes from the system property mscore.facebook.account as JSON, and without the property the
 * sign-in counts as cancelled. The Google path is driven by answering the activity-for-result the
 * button starts. Each stored profile is read back from SP through profile, in a fixed key order.
 */
package com.rentavik.mscore;

import android.app.Activity;
import android.content.Intent;

import com.rentavik.mscore.fragment.RevMainMenuFragment;
import com.rentavik.mscore.helper.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Runs before each test, so every test starts with reset server data and cleared static
     * fields.
     */
    @Before
    public void setUp() {
        Host.start();
    }

    /** J02: the launcher's email button, and a Facebook sign-in, open the football main menu. */
    @Test
    public void facebookSignInOpensMainMenu() {
        LoginActivity byEmail = Robolectric.buildActivity(LoginActivity.class).setup().get();
        byEmail.findViewById(R.id.ibLoginEmail).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(byEmail).getNextStartedActivity().getComponent().getClassName());

        System.setProperty("mscore.facebook.account", "{\"id\":\"42\",\"name\":\"Budi\",\"email\":\"budi@example.com\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ibLoginFacebook).performClick();
        // The Facebook path finishes the activity asynchronously, so the looper is idled until it
        // does.
        assertTrue(Host.idleUntil(() -> login.isFinishing()));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof RevMainMenuFragment);
    }

    /** J05: without an account the sign-in is cancelled and stays; with one its profile is stored, then the app opens. */
    @Test
    public void facebookSignInStoresProfile() {
        // System properties last for the whole JVM, so the property set by the previous test must
        // be cleared here.
        System.clearProperty("mscore.facebook.account");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ibLoginFacebook).performClick();
        assertEquals("Login Cancel", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        System.setProperty("mscore.facebook.account", "{\"id\":\"7\",\"name\":\"Sari\",\"email\":\"sari@example.com\","
                + "\"gender\":\"female\",\"birthday\":\"05/17/1995\"}");
        login.findViewById(R.id.ibLoginFacebook).performClick();
        // the main screen waits for the profile that the Graph request answers
        assertNull(shadowOf(login).peekNextStartedActivity());
        // The main screen is only started once the profile, ending with its picture, has been
        // stored.
        assertTrue(Host.idleUntil(() -> SP.getPref(login, "loginPP", null) != null));
        // The token and the picture address are both built from the account id, 7, giving local-7.
        assertEquals("local-7 Sari sari@example.com female 05/17/1995 http://graph.facebook.com/7/picture?type=large",
                profile(login));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** J06: a cancelled Google sign-in stays; one that answers with an account stores it and opens the app. */
    @Test
    public void googleSignInStoresProfile() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ibLoginGoogle).performClick();
        // The test takes the intent the button started and answers it itself.
        Intent ask = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertFalse(login.isFinishing());

        login.findViewById(R.id.ibLoginGoogle).performClick();
        ask = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(ask, Activity.RESULT_OK, new Intent().putExtra("idToken", "g-tok")
                .putExtra("email", "dewi@example.com").putExtra("displayName", "Dewi"));
        // Unlike the Facebook path, this one finishes at once, with no idling.
        assertTrue(login.isFinishing());
        // Gender, birthday and picture are stored as empty strings, not left unset. Three empty
        // values after the email give three trailing spaces, whereas unset values would show as
        // "?".
        assertEquals("g-tok Dewi dewi@example.com   ", profile(login));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Joins the six preference values with single spaces, using "?" for a missing key. An empty
     * first value would make the second value start without a space.
     */
    private static String profile(Activity activity) {
        StringBuilder sb = new StringBuilder();
        for (String key : new String[]{"loginAccessToken", "loginName", "loginEmail", "loginGender", "loginBirthday", "loginPP"}) {
            sb.append(sb.length() > 0 ? " " : "").append(SP.getPref(activity, key, "?"));
        }
        return sb.toString();
    }
}

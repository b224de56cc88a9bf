package com.rentavik.mscore;

import android.content.Intent;

import com.rentavik.mscore.fragment.RevMainMenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        Host.start();
    }

    /** J02: the launcher signs in through Facebook and opens the football main menu. */
    @Test
    public void facebookSignInOpensMainMenu() {
        System.setProperty("mscore.facebook.account", "{\"id\":\"42\",\"name\":\"Budi\",\"email\":\"budi@example.com\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ibLoginFacebook).performClick();
        assertTrue(Host.idleUntil(() -> login.isFinishing()));
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertTrue(main.getFragmentManager().findFragmentById(R.id.container) instanceof RevMainMenuFragment);
    }
}

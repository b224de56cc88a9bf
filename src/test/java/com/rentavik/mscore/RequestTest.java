/*
 * Tests VolleySingleton.addRequestQue end to end with a listener that logs each callback as text,
 * so the final list shows both the order and the request id of every callback.
 */
package com.rentavik.mscore;

import android.content.Context;

import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {

    /**
     * The request layer the screens rest on: a non-JSON reply, an unreachable server and a URL no
     * network can open each reach the listener under their own request id and end with onFinish.
     */
    @Test
    public void everyRequestReachesItsListenerAndFinishes() throws Exception {
        Host.start();
        Context app = RuntimeEnvironment.getApplication();
        List<String> calls = new ArrayList<>();
        VolleyResultListener listener = new VolleyResultListener() {
            public boolean onError(int id, String error) {
                calls.add(id + " error " + error);
                return false;
            }

            public void onStart(int id) {
            }

            public void onSuccess(int id, String str) {
                // Only whether the body begins with <html> is logged, so the check holds for any
                // HTML reply.
                calls.add(id + " success " + str.startsWith("<html>"));
            }

            public void onFinish(int id) {
                calls.add(id + " finish");
            }
        };
        VolleySingleton volley = VolleySingleton.getInstance(app);
        // A reply from the OAuth page logs a success and a finish, which is two entries.
        volley.addRequestQue(1, System.getProperty("mscore.twitter.url") + "oauth/authenticate", app, RequestTest.class, listener);
        assertTrue(Host.idleUntil(() -> calls.size() == 2));
        // From here on, requests to match/upcoming fail, and the listener gets this as a timeout.
        Host.unreachable(".*/match/upcoming");
        volley.addRequestQue(2, System.getProperty("mscore.match.url") + "match/upcoming", app, RequestTest.class, listener);
        assertTrue(Host.idleUntil(() -> calls.size() == 4));
        // The same error also reaches the user as a toast.
        assertEquals("error timeout", ShadowToast.getTextOfLatestToast());
        // A URL with the nohost scheme can't be opened, so it fails as Network Error.
        volley.addRequestQue(3, "nohost://127.0.0.1/match/upcoming", app, RequestTest.class, listener);
        assertTrue(Host.idleUntil(() -> calls.size() == 6));
        assertEquals("error Network Error.", ShadowToast.getTextOfLatestToast());
        // Each request's finish comes right after its success or error, and the ids follow the
        // order in which the requests were queued.
        assertEquals(List.of("1 success true", "1 finish", "2 error timeout", "2 finish", "3 error Network Error.", "3 finish"), calls);
    }
}

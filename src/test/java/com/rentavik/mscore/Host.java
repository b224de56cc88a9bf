package com.rentavik.mscore;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.rentavik.mscore.fragment.RevMainMenuFragment;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.server.MatchServer;
import com.rentavik.mscore.utils.ConnHelper;
import com.rentavik.mscore.utils.Const;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a run of the app needs around it: the replacement server with the app's settings pointed at
 * it, the install-time permission grants of the manifest, and a main looper that is idled until a
 * screen shows what the server answered.
 */
public class Host {
    static MatchServer server;
    /**
     * Captured when the class loads, before unreachable() has replaced anything, so passing null
     * restores the JVM's original selector.
     */
    private static final ProxySelector DIRECT = ProxySelector.getDefault();

    /**
     * Starts the server once, or resets it to its seed data, and clears what the app process keeps
     * in static fields (its session cookies, request queue and snackbar queue), as a fresh install would have it.
     */
    public static void start() {
        // The server lives for the whole JVM: it is started and the app pointed at its port only
        // once, and later tests only reset it to its seed data.
        if (server == null) {
            server = MatchServer.start();
            MatchServer.pointAppHere(server.getPort());
        } else {
            server.reset();
        }
        // Drops any routing an earlier test left, so one test's outage does not carry into the
        // next.
        unreachable(null);
        Const.COOKIE = "";
        Const.AVATAR = null;
        ConnHelper.cookies = null;
        try {
            // A null instance is also what answered() reads as "nothing queued yet".
            Field queue = VolleySingleton.class.getDeclaredField("mInstance");
            queue.setAccessible(true);
            queue.set(null, null);
            // The snackbar queue, whose shown bar would otherwise outlive the looper that hides it
            Field snackbars = Class.forName("android.support.design.widget.SnackbarManager").getDeclaredField("sSnackbarManager");
            snackbars.setAccessible(true);
            snackbars.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A renamed field would leave stale state behind, so the run fails here rather than
            // later.
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WAKE_LOCK);
    }

    /**
     * Sends the app's calls whose address matches the pattern to a loopback port where nothing
     * listens, as with the network gone; null lets every call through again.
     */
    public static void unreachable(String pattern) {
        if (pattern == null) {
            ProxySelector.setDefault(DIRECT);
            return;
        }
        int closed;
        // Port 0 makes the system pick a free port. The socket is closed straight away, so calls
        // routed to that port find no listener and are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // matches() must cover the whole URI, so a pattern needs wildcards around its
                // text, e.g. ".*listnews.*".
                return List.of(uri.toString().matches(pattern)
                        ? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)) : Proxy.NO_PROXY);
            }

            // A refused connection is the outcome wanted here, so there is nothing to record.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
    }

    /**
     * Whether every request the app queued has been answered and its answer handed to the screen
     * (a screen left before that may not be ready for its answer).
     */
    private static boolean answered() {
        try {
            Field instance = VolleySingleton.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            // With no instance, the app has queued no request since start().
            if (instance.get(null) == null) {
                return true;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        int[] open = {0};
        // A filter that counts the requests in flight and cancels none
        VolleySingleton.getInstance(null).getRequestQueue().cancelAll(request -> open[0]++ < 0);
        return open[0] == 0;
    }

    /**
     * Lets time pass on the main looper, 100 ms of its clock a step, until the condition holds and
     * every request is answered, for at most ten seconds.
     */
    public static boolean idleUntil(BooleanSupplier condition) {
        // The limit is wall-clock time, not looper time. Volley answers on its own threads in real
        // time, so each step also sleeps 20 ms to give them that time.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean() && answered()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }

    /** Signs in on the app's own sign-in page and waits for the main menu to show the user. */
    public static void signIn(MainActivity activity, String username, String password) {
        activity.changePage(App.PAGE_REGISTRATION);
        // Lets the page's fragment create its views before the fields are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_regis_username)).setText(username);
        ((EditText) activity.findViewById(R.id.et_regis_password)).setText(password);
        activity.findViewById(R.id.bt_regis_submit).performClick();
        // A rank other than "-" is taken as the signed-in user's data having arrived.
        if (!idleUntil(() -> activity.getFragmentManager().findFragmentById(R.id.container) instanceof RevMainMenuFragment
                && activity.findViewById(R.id.tvRank).isShown()
                && !"-".contentEquals(((TextView) activity.findViewById(R.id.tvRank)).getText()))) {
            throw new AssertionError("not signed in:\n" + text(activity));
        }
    }

    /** The text the activity's screen shows. */
    public static String text(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    /** The text of every shown TextView under root, one per line. */
    public static String visibleText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // isShown() also checks the ancestors, so a hidden subtree is skipped whole.
        if (!v.isShown()) {
            return;
        }
        // Empty TextViews add no blank lines, and the tests compare exact joined texts.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /**
     * Opens the drawer with the toolbar's button and, for a row of 0 or more, taps that row. The
     * drawer slides as the screen is drawn, so frames are drawn until it has settled.
     */
    public static void drawer(MainActivity activity, int row) {
        Toolbar bar = (Toolbar) activity.findViewById(R.id.toolbar_actionbar);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Every ImageButton in the toolbar gets a click; the navigation button is among them.
            if (bar.getChildAt(i) instanceof ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        NavigationDrawerFragment drawer = activity.mNavigationDrawerFragment;
        frames(activity, drawer::isDrawerOpen);
        if (row >= 0) {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.drawerList);
            // A row's view holder exists only once the row is laid out, so scroll first and idle
            // to lay it out; otherwise the lookup below gives null.
            list.scrollToPosition(row);
            shadowOf(Looper.getMainLooper()).idle();
            list.findViewHolderForAdapterPosition(row).itemView.performClick();
            // Waits for the drawer to close so it does not cover the page that was opened.
            frames(activity, () -> !drawer.isDrawerOpen());
        }
    }

    /** Draws the screen a frame at a time while idling, until the condition holds. */
    public static void frames(Activity activity, BooleanSupplier condition) {
        View screen = activity.getWindow().getDecorView();
        // The decor view must already have a size: createBitmap rejects a width or height of 0, so
        // the activity has to be visible.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        if (!idleUntil(() -> {
            // The drawer's slide only moves as frames are drawn, so every step draws one.
            screen.draw(canvas);
            return condition.getAsBoolean();
        })) {
            throw new AssertionError("screen did not settle");
        }
    }
}

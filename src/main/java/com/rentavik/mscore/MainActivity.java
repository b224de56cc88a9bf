/*
 * Hosts one content container and swaps a fragment into it for each integer page code passed to
 * changePage, which also records the code in currentPage. onBackPressed reads currentPage to
 * choose the parent page, while drawer taps arrive as positions in onNavigationDrawerItemSelected
 * and are mapped to page codes. A caller-supplied layout can be added as a separate window through
 * the WindowManager; havePopup tracks it so back and onDestroy can remove it. onCreate wires the
 * toolbar and drawer, starts the Facebook SDK and, when launched from an OAuth callback URI,
 * exchanges the Twitter verifier for an access token on a worker thread and saves it in
 * preferences.
 */
package com.rentavik.mscore;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.applinks.AppLinkData;
import com.rentavik.mscore.fragment.AnnouncementFragment;
import com.rentavik.mscore.fragment.FeedbackFragment;
import com.rentavik.mscore.fragment.NewsFragment;
import com.rentavik.mscore.fragment.RevFAQFragment;
import com.rentavik.mscore.fragment.RevFormulaFragment;
import com.rentavik.mscore.fragment.RevForumFragment;
import com.rentavik.mscore.fragment.RevLiveMatchFragment;
import com.rentavik.mscore.fragment.RevMainMenuFragment;
import com.rentavik.mscore.fragment.RevMatchDetailFragment;
import com.rentavik.mscore.fragment.RevMotogpFragment;
import com.rentavik.mscore.fragment.RevPredictionFragment;
import com.rentavik.mscore.fragment.RevPredictionHistoryDetailFragment;
import com.rentavik.mscore.fragment.RevPredictionHistoryFragment;
import com.rentavik.mscore.fragment.RevProfileFragment;
import com.rentavik.mscore.fragment.RevRegistrationFragment;
import com.rentavik.mscore.fragment.RevResultMatchFragment;
import com.rentavik.mscore.fragment.RevSettingFragment;
import com.rentavik.mscore.fragment.RevStatisticFragment;
import com.rentavik.mscore.fragment.RevUpcomingMatchFragment;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.utils.SPref;
import com.rentavik.mscore.utils.StringUtils;
import com.rentavik.mscore.utils.TwitterUtil;
import com.tune.Tune;

import twitter4j.TwitterException;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * The VolleyResultListener callbacks at the end of the class are all empty, so any request
 * reporting to this activity has no effect here.
 */
public class MainActivity extends ActionBarActivity implements NavigationDrawerCallbacks, VolleyResultListener {

    /**
     * The activity itself as a Context; onCreate uses it to read the banner preference.
     */
    Context ctx = MainActivity.this;
    NavigationDrawerFragment mNavigationDrawerFragment;
    /**
     * Assigned to the newest instance at the start of onCreate; changePage reads the username
     * preference through it for the feedback page.
     */
    public static Activity sharedActivity;
    Toolbar mToolbar;
    public static int BANNER_LIMIT = 0;
    public boolean canShowBanner;
    LinearLayout rlBackground;
    /**
     * Last page code passed to changePage; it stays 0 until the first call, and onBackPressed
     * compares it against the App page codes.
     */
    int currentPage;
    /**
     * Loaded from the "loadbanner" preference, or 0 when that key was never saved.
     */
    public int todayBanner;
    /**
     * Set in onCreate, so showCustomPopupMenu and closePopup must not run before onCreate.
     */
    WindowManager windowManager;
    public String tempLeagueType, lastTournamentId;
    public String currLeagueImage, currLeagueName;

    public static final String LEAGUE_LAST_MATCH = "lastMatch";
    public static final String LEAGUE_SCHEDULE = "schedule";


    /**
     * Builds a titleless confirmation dialog with a transparent window. Yes dismisses it and
     * finishes the activity with a fade; No only dismisses it. Because the dialog is cancelable,
     * back or an outside tap also dismisses it.
     */
    private void exitDialog(){
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        // Window features must be requested before setContentView on the next lines, or the
        // framework throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_confirmation);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        TextView tOut = (TextView) dialog.findViewById(R.id.tOut);
        tOut.setText(getResources().getString(R.string.text_exit));
        Button bYes = (Button) dialog.findViewById(R.id.bYes);
        bYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // overridePendingTransition right after finish applies the fade pair to the exit
                // animation.
                finish();
                overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            }
        });
        Button bNo = (Button) dialog.findViewById(R.id.bNo);
        bNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Replaces whatever the container holds without adding to the back stack, so system back never
     * pops fragments; all backward navigation goes through onBackPressed and currentPage. commit
     * is asynchronous, so the new fragment appears after this method returns.
     */
    private void setFragment(Fragment fr) {
        getFragmentManager().beginTransaction().replace(R.id.container, fr).commit();
    }

    /**
     * Builds the fragment for the page code and passes ids through a Bundle. List, result, detail
     * and prediction pages read extraArgs[0], and the prediction detail page also reads
     * extraArgs[1], so calling them with too few arguments throws ArrayIndexOutOfBoundsException.
     * For example, changePage(App.PAGE_FOOTBALL_RESULT_MATCH, "5") stores "id"="5" and sets
     * lastTournamentId to "5".
     */
    public void changePage(int type, String... extraArgs) {
        if (type == App.PAGE_FOOTBALL_MENU) {
            setFragment(new RevMainMenuFragment());
        } else if (type == App.PAGE_FOOTBALL_MATCH_LIST || type == App.PAGE_FOOTBALL_PREDICTION_LIST) {
            RevUpcomingMatchFragment matchList = new RevUpcomingMatchFragment();
            Bundle args = new Bundle();
            args.putString("id", extraArgs[0]);
            // lastTournamentId keeps the last list id so that backing out of a prediction returns to
            // the same prediction list.
            lastTournamentId = extraArgs[0];
            matchList.setArguments(args);
            setFragment(matchList);
        } else if (type == App.PAGE_FOOTBALL_RESULT_MATCH) {
            RevResultMatchFragment resultMatchList = new RevResultMatchFragment();
            Bundle args = new Bundle();
            args.putString("id", extraArgs[0]);
            // The result list updates lastTournamentId too, so a later back from a prediction
            // returns to the prediction list for this id.
            lastTournamentId = extraArgs[0];
            resultMatchList.setArguments(args);
            setFragment(resultMatchList);
        } else if (type == App.PAGE_FOOTBALL_RESULT_LIVE) {
            RevMatchDetailFragment matchDetail = new RevMatchDetailFragment();
            Bundle args = new Bundle();
            args.putString("id", extraArgs[0]);
            matchDetail.setArguments(args);
            setFragment(matchDetail);
        } else if (type == App.PAGE_FOOTBALL_RESULT_LIVE) {
            RevMatchDetailFragment matchDetail = new RevMatchDetailFragment();
            Bundle args = new Bundle();
            args.putString("id", extraArgs[0]);
            matchDetail.setArguments(args);
            setFragment(matchDetail);
        } else if (type == App.PAGE_FOOTBALL_MATCH_PREDICTION) {
            RevPredictionFragment predictionMatch = new RevPredictionFragment();
            Bundle args = new Bundle();
            args.putString("id", extraArgs[0]);
            predictionMatch.setArguments(args);
            setFragment(predictionMatch);
        } else if (type == App.PAGE_FOOTBALL_STATISTIC) {
            RevStatisticFragment statistic = new RevStatisticFragment();
            setFragment(statistic);
        } else if (type == App.PAGE_PROFILE) {
            // The profile opens only when a username is stored; otherwise registration opens, but
            // currentPage is still recorded as PAGE_PROFILE.
            if (!StringUtils.isEmpty(SPref.getPref(this, "username", ""))) {
                RevProfileFragment profile = new RevProfileFragment();
                setFragment(profile);
            } else {
                RevRegistrationFragment regis = new RevRegistrationFragment();
                setFragment(regis);
            }

        } else if (type == App.PAGE_REGISTRATION) {
            RevRegistrationFragment regis = new RevRegistrationFragment();
            setFragment(regis);

        } else if (type == App.PAGE_FORMULA) {
            RevFormulaFragment formula = new RevFormulaFragment();
            setFragment(formula);

        } else if (type == App.PAGE_MOTOGP) {
            RevMotogpFragment motogp = new RevMotogpFragment();
            setFragment(motogp);
        } else if (type == App.PAGE_HELP) {
            RevFAQFragment faq = new RevFAQFragment();
            setFragment(faq);

        } else if (type == App.PAGE_FORUM) {
            RevForumFragment forum = new RevForumFragment();
            setFragment(forum);

        } else if (type == App.PAGE_SETTING) {
            RevSettingFragment setting = new RevSettingFragment();
            setFragment(setting);

        } else if (type == App.PAGE_PREDICT_HISTORY) {
            RevPredictionHistoryFragment predictHistory = new RevPredictionHistoryFragment();
            setFragment(predictHistory);

        } else if (type == App.PAGE_PREDICT_DETAIL) {
            RevPredictionHistoryDetailFragment predictHistoryDetal = new RevPredictionHistoryDetailFragment();
            Bundle args = new Bundle();
            args.putString("mid", extraArgs[0]);
            args.putString("tid", extraArgs[1]);
            predictHistoryDetal.setArguments(args);
            setFragment(predictHistoryDetal);

        }  else if (type == App.PAGE_ALL_LIVE_MATCH) {
            RevLiveMatchFragment allLiveMatch = new RevLiveMatchFragment();
            setFragment(allLiveMatch);

        } else if (type == App.PAGE_NEWS) {
            NewsFragment news = new NewsFragment();
            setFragment(news);

        } else if (type == App.PAGE_ANNOUNCEMENT) {
            AnnouncementFragment announcement = new AnnouncementFragment();
            setFragment(announcement);

        } else if (type == App.PAGE_FEEDBACK) {
            // Same username gate as the profile page, read through the static sharedActivity;
            // currentPage stays PAGE_FEEDBACK even when registration is shown.
            if (!StringUtils.isEmpty(SPref.getPref(MainActivity.sharedActivity, "username", ""))) {
                FeedbackFragment feedback = new FeedbackFragment();
                setFragment(feedback);
            } else {
                RevRegistrationFragment regis = new RevRegistrationFragment();
                setFragment(regis);
            }
        }

        // Runs even when no branch matched, so an unknown code changes currentPage without
        // replacing the visible fragment.
        currentPage = type;
    }

    /**
     * contentPopup must currently be attached to the window manager, which is why callers check
     * havePopup first.
     */
    public void closePopup() {
        windowManager.removeView(contentPopup);
        havePopup = false;
    }
    /**
     * True only between a successful addView in showCustomPopupMenu and the next closePopup.
     */
    boolean havePopup = false;


    public static void fetchDeferredAppLinkData(Context context, AppLinkData.CompletionHandler completionHandler) {
    }


    /**
     * Checks in priority order: an open drawer is closed first, then a popup is removed, and only
     * after that does currentPage pick a parent page. super.onBackPressed is never called, so back
     * never finishes the activity directly, and a page code not listed here leaves back with no
     * effect. For example, PAGE_PREDICT_DETAIL goes back to PAGE_PREDICT_HISTORY, and most
     * top-level pages go to the football menu.
     */
    @Override
    public void onBackPressed() {
        if (mNavigationDrawerFragment.isDrawerOpen()) {
            mNavigationDrawerFragment.closeDrawer();
        } else {
            if (havePopup) {
                closePopup();

            } else if (currentPage == App.PAGE_FOOTBALL_MENU) {
                // On the menu itself, back asks for confirmation before closing the app.
                exitDialog();
            } else if (currentPage == App.PAGE_FOOTBALL_MENU || currentPage == App.PAGE_FORMULA ||
                    currentPage == App.PAGE_MOTOGP || currentPage == App.PAGE_PROFILE ||
                    currentPage == App.PAGE_REGISTRATION || currentPage == App.PAGE_SETTING ||
                    currentPage == App.PAGE_HELP || currentPage == App.PAGE_FOOTBALL_PREDICTION_LIST ||
                    currentPage == App.PAGE_FOOTBALL_MATCH_LIST || currentPage == App.PAGE_FOOTBALL_RESULT_MATCH ||
                    currentPage == App.PAGE_ANNOUNCEMENT || currentPage == App.PAGE_FEEDBACK ||
                    currentPage == App.PAGE_NEWS) {
                changePage(App.PAGE_FOOTBALL_MENU);
            } else if (currentPage == App.PAGE_FOOTBALL_LEAGUE_SCHEDULE ||
                    currentPage == App.PAGE_FOOTBALL_STATISTIC) {
                changePage(App.PAGE_FOOTBALL_MENU);
            } else if (currentPage == App.PAGE_FOOTBALL_MATCH_PREDICTION) {
                // The static flag in RevMainMenuFragment chooses the target: when it equals 1,
                // back goes to the menu; otherwise it goes to the prediction list for
                // lastTournamentId, which is null if no list page was opened yet.
                if (RevMainMenuFragment.DIRECT_BACK_MAIN_MENU == 1) {
                    changePage(App.PAGE_FOOTBALL_MENU);
                } else {
                    changePage(App.PAGE_FOOTBALL_PREDICTION_LIST, lastTournamentId);
                }
            } else if (currentPage == App.PAGE_FOOTBALL_RESULT_LIVE) {
                // Checked in order: the main-menu flag wins over the live-list flag, and with
                // neither set to 1, back goes to the result list.
                if (RevMainMenuFragment.DIRECT_BACK_MAIN_MENU == 1) {
                    changePage(App.PAGE_FOOTBALL_MENU);
                } else if (RevMainMenuFragment.DIRECT_BACK_ALL_LIVE_MATCH == 1) {
                    changePage(App.PAGE_ALL_LIVE_MATCH);
                } else {
                    // The result list reopens with the literal id "0" rather than
                    // lastTournamentId.
                    changePage(App.PAGE_FOOTBALL_RESULT_MATCH, "0");
                }


            } else if (currentPage == App.PAGE_FORUM) {
                changePage(App.PAGE_FOOTBALL_MENU);
            } else if (currentPage == App.PAGE_PREDICT_HISTORY) {
                changePage(App.PAGE_FOOTBALL_MENU);
            } else if (currentPage == App.PAGE_PREDICT_DETAIL) {
                changePage(App.PAGE_PREDICT_HISTORY);
            } else if (currentPage == App.PAGE_ALL_LIVE_MATCH) {
                changePage(App.PAGE_FOOTBALL_MENU);
            }
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else so that fragments created during layout inflation can already
        // reach this instance.
        sharedActivity = MainActivity.this;

        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // initialize the Facebook SDK
        FacebookSdk.sdkInitialize(getApplicationContext());

        // Logs 'install' and 'app activate' App Events.
        AppEventsLogger.activateApp(this);

        // These lookups work only after setContentView has inflated activity_main.
        mToolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        rlBackground = (LinearLayout) findViewById(R.id.rl_main_layout);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The banner state is read once per creation, and canShowBanner starts true every time.
        todayBanner = SPref.getPref(ctx, "loadbanner", 0);
        canShowBanner = true;


        /*
         * Window Manager for popup command
         * */
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // The drawer fragment comes from the inflated layout. setup needs the toolbar, which is
        // installed as the action bar just above, and is given the DrawerLayout to link with it.
        mNavigationDrawerFragment = (NavigationDrawerFragment)getFragmentManager().findFragmentById(R.id.fragment_drawer);
        mNavigationDrawerFragment.setup(R.id.fragment_drawer, (DrawerLayout) findViewById(R.id.drawer), mToolbar);





        /*
        * OAuth stand alone for Twitter
        * */
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // The intent carries data only when the activity was opened through a URI, such as the
        // OAuth redirect after a Twitter login.
        Uri uri = getIntent().getData();

        // The verifier is null if the redirect lacks the oauth_verifier query parameter.
        if (uri != null && uri.toString().startsWith("oauth://matchscore.example")) {
            final String verifier = uri.getQueryParameter("oauth_verifier");
            // The token exchange and user lookup go over the network, so they run off the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Pairs the verifier with the request token held by TwitterUtil to obtain
                        // the access token; that token's user id is then used to fetch the
                        // profile.
                        RequestToken reqToken = TwitterUtil.getInstance().getRequestToken();
                        AccessToken accessToken = TwitterUtil.getTwitter().getOAuthAccessToken(reqToken, verifier);
                        long userID = accessToken.getUserId();
                        User user = TwitterUtil.getTwitter().showUser(userID);
                        // The login flag is set only when the fetched user has a non-empty name,
                        // while the token and secret below are saved in either case.
                        if (!StringUtils.isEmpty(user.getName())) {
                            SPref.setPref(MainActivity.this, "twitter_login", true);
                        }
                        SPref.setPref(MainActivity.this, "oauth_token", accessToken.getToken());
                        SPref.setPref(MainActivity.this, "oauth_token_secret", accessToken.getTokenSecret());
                    } catch (TwitterException e) {
                        // On a TwitterException nothing is saved and the trace is printed.
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup still shown is a window of this activity, so it goes with it.
        if (havePopup) {
            closePopup();
        }
        // "poptoday" is reset to false whenever the activity is destroyed, so the next instance
        // starts with it cleared.
        SPref.setPref(this, "poptoday", false);
    }

    /**
     * Tune referral and session measurement and the App logger event run on every resume. Any
     * exception is logged rather than thrown, so a tracking failure never interrupts resuming.
     */
    @Override
    protected void onResume() {
        super.onResume();

        try {
            Tune.getInstance().setReferralSources(this);
            Tune.getInstance().measureSession();
            ((App) getApplication()).logger.logEvent("Install Matchscore");
        } catch (Exception e) {
            Log.e("HERE", "Error OnResume:" + e.getMessage());
        }
    }


    /**
     * Positions follow the order of NavigationDrawerFragment.getMenu: 0 football through 9
     * settings, with 8 being the faq item mapped to PAGE_HELP. Any other position falls back to
     * the football menu.
     */
    @Override
    public void onNavigationDrawerItemSelected(int position) {
        // update the main content by replacing fragments
        int page;
        if (position == 0) page = App.PAGE_FOOTBALL_MENU;
        else if (position == 1) page = App.PAGE_FORMULA;
        else if (position == 2) page = App.PAGE_MOTOGP;
        else if (position == 3) page = App.PAGE_PROFILE;
        else if (position == 4) page = App.PAGE_ANNOUNCEMENT;
        else if (position == 5) page = App.PAGE_FORUM;
        else if (position == 6) page = App.PAGE_NEWS;
        else if (position == 7) page = App.PAGE_FEEDBACK;
        else if (position == 8) page = App.PAGE_HELP;
        else if (position == 9) page = App.PAGE_SETTING;
        else page = App.PAGE_FOOTBALL_MENU;
        changePage(page);
    }


    /**
     * Holds the view last passed to showCustomPopupMenu; it is assigned before addView, so it is
     * set even when adding the window fails.
     */
    LinearLayout contentPopup;

    /**
     * Adds the given layout as a full-screen translucent window on top of the app and marks
     * havePopup so back removes it. If addView throws, the error is swallowed and havePopup stays
     * false.
     */
    public void showCustomPopupMenu(LinearLayout ll) {
        try {
            contentPopup = ll;
            // The window fills the screen and is translucent, so the popup layout controls what
            // shows through it.
            WindowManager.LayoutParams par = new WindowManager.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_LOCAL_FOCUS_MODE,
                    PixelFormat.TRANSLUCENT
            );
            par.gravity = Gravity.CENTER;
            par.x = 0;
            par.y = 0;
            windowManager.addView(contentPopup, par);
            havePopup = true;
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart(int responseCode) {

    }

    @Override
    public void onFinish(int responseCode) {

    }

    /**
     * Ignores the error and returns false for every response code.
     */
    @Override
    public boolean onError(int responseCode, String errorMessage) {
        return false;
    }

    @Override
    public void onSuccess(int responseCode, String jsonString) {
    }

    private static final int GET_AVATAR = 8;
}

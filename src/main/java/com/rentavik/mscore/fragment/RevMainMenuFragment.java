/*
 * Shows the main menu screen: a profile summary for a signed-in user or a guest view, the next
 * upcoming match with its home, draw and away percentages, recent results, the first live match,
 * and a running text. onCreateView binds the views, wires click handlers that navigate through
 * MainActivity.changePage, and starts requests through VolleySingleton. Every response returns to
 * onSuccess, which dispatches on its request code. Each success handler starts the next request in
 * its finally block, giving the order profile (only with a stored username), upcoming, results,
 * live, percentage, running text, then avatar. The setting request runs on its own, apart from
 * that chain.
 */
package com.rentavik.mscore.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.gson.Gson;
import com.rentavik.mscore.App;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.adapter.ResultMatchAdapter;
import com.rentavik.mscore.adapter.WinnerAdapter;
import com.rentavik.mscore.bundle.BannerModel;
import com.rentavik.mscore.bundle.BaseResponse;
import com.rentavik.mscore.bundle.WinnerBundle;
import com.rentavik.mscore.customview.CircleImageView;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.LiveMatchModel;
import com.rentavik.mscore.model.LiveMatchVO;
import com.rentavik.mscore.model.PercentageModel;
import com.rentavik.mscore.model.ResultMatchModel;
import com.rentavik.mscore.model.ResultMatchVO;
import com.rentavik.mscore.model.RevUpcomingVO;
import com.rentavik.mscore.model.StatVO;
import com.rentavik.mscore.utils.Api;
import com.rentavik.mscore.utils.C;
import com.rentavik.mscore.utils.ConnHelper;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.DeviceInfo;
import com.rentavik.mscore.utils.Popup;
import com.rentavik.mscore.utils.SPref;
import com.rentavik.mscore.utils.SnackbarUtils;
import com.rentavik.mscore.utils.StringUtils;
import com.rentavik.mscore.utils.UrlComposer;

import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acting as the VolleyResultListener lets the fragment receive onStart, onFinish, onSuccess and
 * onError with the request code it passed to addRequestQue.
 */
public class RevMainMenuFragment extends Fragment implements VolleyResultListener{
    @Bind(R.id.ivUserAvatar)
    CircleImageView ivUserAvatar;

    @Bind(R.id.tvRank)
    TextView tvRank;

    @Bind(R.id.tvPoints)
    TextView tvPoints;

    @Bind(R.id.tvDisplayName)
    TextView tvDisplayName;

    @Bind(R.id.tvPeriod)
    TextView tvPeriod;

    @Bind(R.id.bPanelHistory)
    Button bPanelHistory;

    @Bind(R.id.bPanelStatistic)
    Button bPanelStatistic;

    @Bind(R.id.vSwitcher)
    ViewSwitcher vSwitcher;

    @Bind(R.id.vSwitcher2)
    ViewSwitcher vSwitcher2;

    @Bind(R.id.ivLoginBanner)
    ImageView ivLoginBanner;

    @Bind(R.id.panelLive)
    RelativeLayout panelLive;

    @Bind(R.id.bAllMatch)
    Button bAllMatch;

    @Bind(R.id.tvLiveHomeTeam)
    TextView tvLiveHomeTeam;

    @Bind(R.id.tvLiveAwayTeam)
    TextView tvLiveAwayTeam;

    @Bind(R.id.tvLiveHomeScore)
    TextView tvLiveHomeScore;

    @Bind(R.id.tvLiveAwayScore)
    TextView tvLiveAwayScore;

    @Bind(R.id.tvStadium)
    TextView tvStadium;

    @Bind(R.id.panelNoLiveMatch)
    RelativeLayout panelNoLiveMatch;

    @Bind(R.id.ivLiveHomeLogo)
    ImageView ivLiveHomeLogo;

    @Bind(R.id.ivLiveAwayLogo)
    ImageView ivLiveAwayLogo;

    @Bind(R.id.ivLiveOn)
    ImageView ivLiveOn;

    @Bind(R.id.panelUpcomingMore)
    RelativeLayout panelUpcomingMore;

    @Bind(R.id.panelUpcomingMatch)
    RelativeLayout panelUpcomingMatch;

    @Bind(R.id.ivUpHomeTeamLogo)
    ImageView ivUpHomeTeamLogo;

    @Bind(R.id.ivUpAwayTeamLogo)
    ImageView ivUpAwayTeamLogo;

    @Bind(R.id.tvUpHomeTeam)
    TextView tvUpHomeTeam;

    @Bind(R.id.tvUpAwayTeam)
    TextView tvUpAwayTeam;

    @Bind(R.id.tvMatchDate)
    TextView tvMatchDate;

    @Bind(R.id.tvMatchTime)
    TextView tvMatchTime;

    @Bind(R.id.panelLastMatch)
    RelativeLayout panelLastMatch;

    @Bind(R.id.lvResultMatch)
    ListView lvResultMatch;

    @Bind(R.id.tvInfoNews)
    TextView tvInfo;

    /**
     * The three arcs show home, draw and away percentages. init sets each maximum to 100 before
     * they are animated.
     */
    @Bind(R.id.cpHome)
    ArcProgress cpHome;
    @Bind(R.id.cpDraw)
    ArcProgress cpDraw;
    @Bind(R.id.cpAway)
    ArcProgress cpAway;

    /**
     * These containers switch to a hardware layer only while their arc animates, and back to none
     * when it ends.
     */
    @Bind(R.id.vHome)
    RelativeLayout rlHome;
    @Bind(R.id.vDraw)
    RelativeLayout rlDraw;
    @Bind(R.id.vAway)
    RelativeLayout rlAway;

    @Bind(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;

    /**
     * Read from the "banner" preference in onCreateView, defaulting to 0 when nothing is stored.
     */
    long lastBannerCall;
    /**
     * Set to 24*60*60*1000 = 86,400,000 ms, which is one day. The product fits in an int before it
     * widens to long.
     */
    long limitBanner;
    CallbackManager callbackManager;
    ShareDialog shareDialog;
    WindowManager windowManager;
    WindowManager.LayoutParams params;
    WebView webView;
    LinearLayout banner;
    DeviceInfo deviceInfo;
    int imageSize;
    /**
     * Shown as soon as the fragment is created. Every place that dismisses it checks isShowing
     * first, so dismissing it more than once is harmless.
     */
    ProgressDialog progress;

    /**
     * Cached once in onCreateView. All requests and navigation use it and cast it to MainActivity,
     * so the host activity must be a MainActivity.
     */
    Activity sharedActivity;

    /**
     * Request codes with distinct values. onSuccess routes each response by them, so a new request
     * needs its own value and its own case.
     */
    private static final int GET_SETTING = 0;
    private static final int GET_PROFILE = 1;
    private static final int GET_UPCOMING_MATCH = 2;
    private static final int GET_RESULT_MATCH = 3;
    private static final int GET_LIVE_MATCH = 4;
    private static final int GET_AVATAR = 5;
    private static final int GET_PERCENTAGE = 6;
    private static final int GET_RUN_TEXT = 7;

    /**
     * Stays null until successGetUpcomming parses a response. The upcoming-match click handler and
     * the end of the live-match step check it for null.
     */
    private RevUpcomingVO upcomingVO;
    private LiveMatchModel liveMatchModel;
    private PercentageModel percentageModel;
    private ResultMatchModel resultMatchModel;
    /**
     * Holds the most recent live list. Only element 0 is ever displayed.
     */
    List<LiveMatchVO> liveVO;

    private ResultMatchAdapter resultMatchAdapter;
    List<ResultMatchVO> listVO;

    /**
     * Written by the click handlers just before changePage. Being static, they are shared by every
     * instance and outlive this fragment.
     */
    public static int DIRECT_BACK_MAIN_MENU = 0;
    public static int DIRECT_BACK_ALL_LIVE_MATCH = 0;

    /**
     * Filled by setContent. When the list is non-empty, its first row is a header.
     */
    private ArrayList<HashMap<String, String>> 	listWinner;
    private ListView 							lWinner;
    private WinnerAdapter 						adapter;

    public static int IS_UPCOMING = 0;

    /**
     * Inflates and binds the layout, then sets up models, the Facebook share dialog and the click
     * handlers, and finally starts the requests. Binding must come first because every handler
     * below touches a bound field.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_menu, container, false);
        ButterKnife.bind(this, view);

        sharedActivity = super.getActivity();
        sharedActivity.setTitle("MATCH SCORE");

        // The dialog can be cancelled, so the user can dismiss it before the request chain
        // finishes.
        progress = Popup.showProgress(getResources().getString(R.string.text_loading), sharedActivity);
        progress.setCancelable(true);

        liveMatchModel  = new LiveMatchModel();
        resultMatchModel = new ResultMatchModel();
        liveVO = new ArrayList<LiveMatchVO>();
        listVO = new ArrayList<ResultMatchVO>();
        // The adapter starts on the list of a fresh model. successGetResult later replaces its
        // data through setData.
        resultMatchAdapter = new ResultMatchAdapter(resultMatchModel.getList(), sharedActivity);
        // The SDK is initialised before CallbackManager and ShareDialog are created. The share
        // callbacks are empty, so share results are ignored.
        FacebookSdk.sdkInitialize(sharedActivity.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        shareDialog = new ShareDialog(sharedActivity);
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });
        listWinner = new ArrayList<HashMap<String, String>>();
        deviceInfo = new DeviceInfo(sharedActivity);
        // Scales a base size of 650 for this device through DeviceInfo.
        imageSize = deviceInfo.getScaledSize(650);
        lastBannerCall = SPref.getPref(sharedActivity, "banner", 0L);
        limitBanner = 24 * 60 * 60 * 1000;

        // Any exception during setup is printed and the inflated view is still returned, so a
        // failure here leaves a partly wired screen rather than a crash.
        try {
            panelLive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity act = (MainActivity)sharedActivity;
                    act.changePage(App.PAGE_ALL_LIVE_MATCH);
                }
            });

            bPanelHistory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets the "posindexpredict" preference to 0 before opening the prediction
                    // history.
                    SPref.setPref(sharedActivity, "posindexpredict", 0);
                    MainActivity act = (MainActivity)sharedActivity;
                    act.changePage(App.PAGE_PREDICT_HISTORY);
                }
            });

            bPanelStatistic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity act = (MainActivity)sharedActivity;
                    act.changePage(App.PAGE_FOOTBALL_STATISTIC);

                }
            });

            panelUpcomingMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Resets "lasttourpos" and marks the next page as coming from the upcoming
                    // list by setting IS_UPCOMING = 1.
                    SPref.setPref(sharedActivity, "lasttourpos", 0);
                    IS_UPCOMING = 1;
                    DIRECT_BACK_MAIN_MENU = 0;
                    MainActivity act = (MainActivity)sharedActivity;
                    act.changePage(App.PAGE_FOOTBALL_PREDICTION_LIST, "0");
                }
            });

            panelUpcomingMatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SPref.setPref(sharedActivity, "lasttourpos", 0);
                    // Guests, meaning users with an empty stored username, are sent to
                    // registration instead of a match.
                    if (!StringUtils.isEmpty(SPref.getPref(sharedActivity, "username", ""))) {
                        IS_UPCOMING = 0;
                        DIRECT_BACK_MAIN_MENU = 1;
                        if(upcomingVO != null){
                            int match = upcomingVO.getMatch_id();
                            // When no upcoming match was parsed, or its id is 0 or less, the tap
                            // does nothing.
                            if (match > 0) {
                                MainActivity act = (MainActivity) sharedActivity;
                                act.changePage(App.PAGE_FOOTBALL_MATCH_PREDICTION, ""+match);
                                // The tour id is saved after changePage has already been called.
                                SPref.setPref(sharedActivity, "tourid", upcomingVO.getTour_id());
                            }
                        }
                    } else {
                        MainActivity act = (MainActivity) sharedActivity;
                        act.changePage(App.PAGE_REGISTRATION);
                    }
                }
            });


            panelLastMatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SPref.setPref(sharedActivity, "lasttourpos", 0);
                    IS_UPCOMING = 0;
                    DIRECT_BACK_MAIN_MENU = 0;
                    MainActivity act = (MainActivity) sharedActivity;
                    act.changePage(App.PAGE_FOOTBALL_RESULT_MATCH, "0");
                }
            });

            ivLoginBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity act = (MainActivity)sharedActivity;
                    act.changePage(App.PAGE_REGISTRATION);
                }
            });

            panelNoLiveMatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SnackbarUtils.snackbarMessage(coordinatorLayout, sharedActivity, getResources().getString(R.string.warn_no_live_match), "OK");
                }
            });

            // The setting request sits outside the chain. Its result only sets
            // MainActivity.BANNER_LIMIT.
            getSetting();
            // With a stored username the chain starts at the profile. Otherwise it starts at the
            // upcoming match, and vSwitcher advances to its next child for the guest view.
            if (!StringUtils.isEmpty(SPref.getPref(sharedActivity, "username", ""))) {
                getProfile();
            }else{
                getUpcoming();
                vSwitcher.showNext();
            }

            // Pull-to-refresh rebuilds the menu by navigating to PAGE_FOOTBALL_MENU rather than
            // re-running the requests.
            MaterialRefreshLayout mrl = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
            mrl.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    MainActivity act = (MainActivity)sharedActivity;
                    act.changePage(App.PAGE_FOOTBALL_MENU);
                }

                @Override
                public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {}
            });
            // finishRefresh is called right after the listener is registered, so no refresh
            // indicator is left running at start.
            mrl.finishRefresh();

            // Selecting the TextView is what lets a marquee-ellipsized text scroll, if the layout
            // sets marquee.
            tvInfo.setSelected(true);

        }catch(Exception e){e.printStackTrace();}
        return view;
    }

    /**
     * Posts a share-points request in the background, authenticating first when the previous
     * attempt reported "need auth".
     */
    class PointLoader extends AsyncTask<Void, Void, Void>{

        BaseResponse br;

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // needAuth comes from the previous run, so the first run of a fresh fragment skips
                // authentication.
                if (needAuth) {
                    C.authenticate(sharedActivity);
                }

                ConnHelper connHelper = new ConnHelper();
                br = C.parse(connHelper.getInputStream(Api.addPointShare()), BaseResponse.class);
                // The comparison ignores case. If the request or the parse throws, needAuth keeps
                // its previous value.
                needAuth = br.error != null && "need auth".equalsIgnoreCase(br.error);

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch(Exception e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            try {

                // Retries while authentication is needed. reload is static, so at most three
                // retries happen, counted across all instances.
                if (needAuth && reload < 3) {
                    reload++;
                    new PointLoader().execute();
                }

            } catch(Exception e){
                e.printStackTrace();
            }
        }
    }

    static int reload = 0;
    boolean needAuth = false;

    /**
     * Runs setContent off the main thread with the first WinnerBundle passed in. It then posts the
     * adapter refresh back to the main thread.
     */
    class SetDataLoader extends AsyncTask<WinnerBundle, Void, String>{
        BannerModel bm;

        @Override
        protected String doInBackground(WinnerBundle... params) {
            try{
                setContent(params[0]);
            }catch(Exception e){e.printStackTrace();}
            return "";
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            callRefresh();
        }

    }

    /**
     * Rebuilds listWinner from the bundle, with one map per entry keyed no, name, msisdn, points,
     * accur and ratio.
     */
    private void setContent(WinnerBundle bundle){
        listWinner.clear();
        // The header row is added only when the list is non-empty. It carries no accur or ratio
        // keys.
        if(bundle.list.size() > 0){
            HashMap<String, String> headerRow = new HashMap<String, String>();
            headerRow.put("no", "No");
            headerRow.put("name", "Name");
            headerRow.put("msisdn", "Phone");
            headerRow.put("points", "Points");
            listWinner.add(headerRow);
        }
        for(int i = 0 ; i < bundle.list.size() ; i++){
            HashMap<String, String> map = new HashMap<String, String>();
            // Row numbers start at 1, so entry 0 is shown as "1".
            map.put("no", Integer.toString(i + 1));
            // Names longer than 10 characters are cut to their first 10 plus "...". For example,
            // "ABCDEFGHIJKL" becomes "ABCDEFGHIJ...".
            if(bundle.list.get(i).full_name.length() > 10) {
                map.put("name", bundle.list.get(i).full_name.substring(0, 10) + "...");
            }else{
                map.put("name", bundle.list.get(i).full_name);
            }
            map.put("msisdn", bundle.list.get(i).msisdn);
            map.put("points", bundle.list.get(i).total_points);
            map.put("accur", bundle.list.get(i).accuracy + "%");
            // With total_right 7 and total_wrong 3, the ratio shows as "7 / 3".
            map.put("ratio", bundle.list.get(i).total_right + " / " + bundle.list.get(i).total_wrong);
            listWinner.add(map);
        }
    }

    /**
     * notifyDataSetChanged runs on the UI thread through runOnUiThread, because the caller is the
     * AsyncTask callback.
     */
    private void callRefresh(){
        try {

            sharedActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.notifyDataSetChanged();
                }
            });

        }catch(Exception e){
            Log.v("com.matchscore", e.getMessage());
        }
    }

    @Override
    public void onStart(int requestCode) {

    }

    /**
     * Closes the loading dialog whenever the request layer reports that a request finished.
     */
    @Override
    public void onFinish(int requestCode) {
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    /**
     * Routes each response to its handler by request code. Unknown codes are ignored.
     */
    @Override
    public void onSuccess(int requestCode, String response) {
        switch (requestCode) {
            case GET_PROFILE:
                this.successGetProfile(response);
                break;
            case GET_UPCOMING_MATCH:
                this.successGetUpcomming(response);
                break;
            case GET_RESULT_MATCH:
                this.successGetResult(response);
                break;
            case GET_LIVE_MATCH:
                this.successGetLiveMatch(response);
                break;
            case GET_SETTING:
                this.successGetSetting(response);
                break;
            case GET_AVATAR:
                this.successGetAvatar(response);
                break;
            case GET_PERCENTAGE:
                this.successGetPercentage(response);
                break;
            case GET_RUN_TEXT:
                this.successGetRunText(response);
                break;
            default:
                break;
        }
    }

    /**
     * Only closes the dialog. Since every next request is started from a success handler, a failed
     * request ends the chain at that point.
     */
    @Override
    public boolean onError(int requestCode, String response) {
        if (progress.isShowing()) {
            progress.dismiss();
        }

        return false;
    }

    /**
     * Asks for the "MAX_ADS_DISPLAY" setting. successGetSetting reads its "value".
     */
    private void getSetting() {
        String urlSetting = UrlComposer.composeSetting("MAX_ADS_DISPLAY");

        VolleySingleton.getInstance(sharedActivity.getApplicationContext())
                .addRequestQue(GET_SETTING, urlSetting, sharedActivity, RevMainMenuFragment.class, this);
    }

    private void getProfile() {
        String urlProfile = Api.getProfileUrl();

        VolleySingleton
                .getInstance(sharedActivity.getApplicationContext())
                .addRequestQue(GET_PROFILE, urlProfile, sharedActivity,
                        RevMainMenuFragment.class, this);
    }

    private void getRunText() {
        String urlRunText = UrlComposer.composeRunText();

        VolleySingleton
                .getInstance(sharedActivity.getApplicationContext())
                .addRequestQue(GET_RUN_TEXT, urlRunText, sharedActivity,
                        RevMainMenuFragment.class, this);
    }

    private void getAvatar(String reason) {
        String urlProfile = UrlComposer.composeMyProfile();

        VolleySingleton
                .getInstance(sharedActivity.getApplicationContext())
                .addRequestQue(GET_AVATAR, urlProfile, sharedActivity,
                        RevMainMenuFragment.class, this);
    }

    /**
     * The match id goes into the URL, so the percentages belong to the upcoming match.
     */
    private void getPercentage(int matchId) {
        String urlPercentage = UrlComposer.composePercentage(matchId);

        VolleySingleton
                .getInstance(sharedActivity.getApplicationContext())
                .addRequestQue(GET_PERCENTAGE, urlPercentage, sharedActivity,
                        RevMainMenuFragment.class, this);
    }

    private void getUpcoming() {
        String urlUpcoming = UrlComposer.composeUpcomingV2();

        VolleySingleton
                .getInstance(sharedActivity.getApplicationContext())
                .addRequestQue(GET_UPCOMING_MATCH, urlUpcoming, sharedActivity,
                        RevMainMenuFragment.class, this);
    }

    private void getLastMatchRandom() {
        String urlResult = UrlComposer.composeLastResultMatchV2();

        VolleySingleton
                .getInstance(sharedActivity.getApplicationContext())
                .addRequestQue(GET_RESULT_MATCH, urlResult, sharedActivity,
                        RevMainMenuFragment.class, this);
    }

    private void getLiveMatch() {
        String urlLive = UrlComposer.composeLiveV2();

        VolleySingleton
                .getInstance(sharedActivity.getApplicationContext())
                .addRequestQue(GET_LIVE_MATCH, urlLive, sharedActivity,
                        RevMainMenuFragment.class, this);
    }

    /**
     * Stores the integer "value" from the response in MainActivity.BANNER_LIMIT. A missing key or
     * bad JSON leaves it unchanged.
     */
    private void successGetSetting(String response) {
        try {
            MainActivity.BANNER_LIMIT = new JSONObject(response).getInt("value");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the "avatar" image into ivUserAvatar at size 200 and closes the dialog, whether or not
     * parsing succeeds.
     */
    private void successGetAvatar(String response) {
        try {
            JSONObject json = new JSONObject(response);
            // Caching the avatar in Const.AVATAR lets successGetRunText load it directly next
            // time, without this request.
            String img = Const.AVATAR = json.getString("avatar");

            Glide
                    .with(ivUserAvatar.getContext())
                    .load(UrlComposer.composeImage(img, 200, "main menu"))
                    .centerCrop().into(ivUserAvatar);

        } catch (JSONException e) {
            e.printStackTrace();
        }finally {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    /**
     * Parses the home, away and draw integers from the "stat" object and animates the arcs to
     * them. Any failure is swallowed, and the chain still moves on to the running text.
     */
    private void successGetPercentage(String response) {
        try {
            // Sets each arc's maximum to 100 before the animation, so a value such as 45 draws as
            // 45%.
            init();

            JSONObject json = new JSONObject(response);
            JSONObject objPerc = json.getJSONObject("stat");

            final StatVO vo = new StatVO();
            vo.setHome(objPerc.getInt("home"));
            vo.setAway(objPerc.getInt("away"));
            vo.setDraw(objPerc.getInt("draw"));

            if(vo != null){
                // The animation is started through runOnUiThread because the animators touch
                // views.
                sharedActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initAnimation(vo);
                    }
                });
            }


        } catch (Exception e) {

        } finally{
            getRunText();
        }
    }

    /**
     * Shows the first live match when the list is non-empty, then loads the upcoming match logos
     * and continues the chain.
     */
    private void successGetLiveMatch(String response) {
        try {
            Gson gson = new Gson();
            liveMatchModel = gson.fromJson(response, LiveMatchModel.class);

            // With a null or empty list, the live fields keep their layout values and vSwitcher2
            // keeps its current child.
            if(liveMatchModel.getList() != null && liveMatchModel.getList().size() > 0){
                liveVO.clear();
                liveVO.addAll(liveMatchModel.getList());

                tvStadium.setText(liveVO.get(0).getStadium_name());
                tvLiveHomeTeam.setText(liveVO.get(0).getHome_team());
                tvLiveAwayTeam.setText(liveVO.get(0).getAway_team());
                // Concatenating with "" passes a String to setText. setText(int) would treat the
                // score as a string resource id.
                tvLiveHomeScore.setText(""+liveVO.get(0).getHome_score());
                tvLiveAwayScore.setText(""+liveVO.get(0).getAway_score());

                Glide
                        .with(ivLiveHomeLogo.getContext())
                        .load(UrlComposer.composeImageV2(liveVO.get(0).getHome_url(), 200))
                        .placeholder(R.drawable.image_default_all_image).centerCrop().error(R.drawable.image_default_all_image).into(ivLiveHomeLogo);

                Glide
                        .with(ivLiveAwayLogo.getContext())
                        .load(UrlComposer.composeImageV2(liveVO.get(0).getAway_url(), 200))
                        .placeholder(R.drawable.image_default_all_image).centerCrop().error(R.drawable.image_default_all_image).into(ivLiveAwayLogo);

                // The live indicator is a local drawable passed as an Integer resource id.
                Glide
                        .with(ivLiveOn.getContext())
                        .load(Integer.valueOf(R.drawable.live_on_rev)).centerCrop().into(ivLiveOn);

                // Advances vSwitcher2 to its next child only when a live match was found.
                vSwitcher2.showNext();
            }

            // Logos are loaded only for non-empty URLs. A failed load shows the default image.
            if(!StringUtils.isEmpty(upcomingVO.getHome_url())) {
                Glide
                        .with(ivUpHomeTeamLogo.getContext())
                        .load(UrlComposer.composeImageV2(upcomingVO.getHome_url(), 200))
                        .error(R.drawable.image_default_all_image)
                        .centerCrop()
                        .into(ivUpHomeTeamLogo);
            }

            if(!StringUtils.isEmpty(upcomingVO.getAway_url())) {
                Glide
                        .with(ivUpAwayTeamLogo.getContext())
                        .load(UrlComposer.composeImageV2(upcomingVO.getAway_url(), 200))
                        .error(R.drawable.image_default_all_image)
                        .centerCrop()
                        .into(ivUpAwayTeamLogo);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Continues the chain with the upcoming match id, or straight to the running text when
            // no upcoming match was parsed.
            if (upcomingVO != null) {
                getPercentage(upcomingVO.getMatch_id());
            } else {
                getRunText();
            }
        }
    }

    /**
     * Copies the parsed results into listVO and attaches the adapter only when there is at least
     * one result. The finally block always requests the live match next.
     */
    private void successGetResult(String response) {
        try {
            Gson gson = new Gson();
            resultMatchModel = gson.fromJson(response, ResultMatchModel.class);

            if(resultMatchModel.getList() != null){
                listVO.clear();
                listVO.addAll(resultMatchModel.getList());
                // An empty result list leaves the ListView without an adapter.
                if(listVO.size() > 0){

                    resultMatchAdapter.setData(listVO);
                    lvResultMatch.setAdapter(resultMatchAdapter);
                    refreshAdapter();
                }
            }

        } catch (Exception e) {

        } finally{
            getLiveMatch();
        }
    }

    /**
     * Fills name, points, period and rank from the profile. A JSON error stops the filling
     * partway, but the upcoming request still follows.
     */
    private void successGetProfile(String response) {
        try {
            JSONObject json = new JSONObject(response);
            String displayName = json.getString("fullname");
            String point = json.getString("points");
            long period = json.getLong("period");
            int rank = json.getInt("current_rank");

            // The display name is shown in upper case using the default locale.
            tvDisplayName.setText(displayName.toUpperCase());
            tvPoints.setText(point);

            // period is taken as milliseconds since the epoch and formatted as day/month in the
            // device time zone. A date of 5 March, for example, shows "05/03".
            Date date = new Date(period);
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM");
            String waktu = sdf.format(date);
            tvPeriod.setText(waktu);

            // The "" prefix makes rank a String, so setText does not read it as a resource id.
            tvRank.setText(""+rank);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            getUpcoming();
        }
    }

    /**
     * Shows the "text" field in tvInfo, then ends the chain with the avatar. It uses the cached
     * Const.AVATAR when set, otherwise it requests the avatar, but only for a signed-in user.
     */
    private void successGetRunText(String response) {
        try {
            JSONObject obj = new JSONObject(response);

            String text = obj.getString("text");
            tvInfo.setText(text);
        } catch (Exception e) {

        } finally {
            try {
                if (StringUtils.isEmpty(Const.AVATAR)) {
                    if(!StringUtils.isEmpty(SPref.getPref(sharedActivity, "username", ""))) {
                        getAvatar("open profile");
                    }
                } else {
                    // A cached avatar means no further request, so the dialog is closed here.
                    Glide.with(this).load(UrlComposer.composeImage(Const.AVATAR, 200, "main menu")).error(R.drawable.default_circle_avatar).centerCrop().into(ivUserAvatar);
                    if (progress.isShowing()) {
                        progress.dismiss();
                    }
                }
            } catch(Exception e){

            }
        }
    }

    /**
     * Parses the upcoming match and fills its four text fields only when its match id is positive.
     * Parsing errors are swallowed and the results request still follows.
     */
    private void successGetUpcomming(String response) {
        try {
            Gson gson = new Gson();
            upcomingVO = gson.fromJson(response, RevUpcomingVO.class);

            if(upcomingVO.getMatch_id() > 0){
                tvUpHomeTeam.setText(upcomingVO.getHome_team());
                tvUpAwayTeam.setText(upcomingVO.getAway_team());
                tvMatchDate.setText(upcomingVO.getMatch_date());
                tvMatchTime.setText(upcomingVO.getMatch_time());
            }

        } catch (Exception e) {

        } finally{
            getLastMatchRandom();
        }
    }

    /**
     * Animates each arc's "progress" property from 0 to its value over DURATION_ANIM ms with
     * deceleration. For home = 45, that is 0 to 45 in 500 ms.
     */
    private void initAnimation(StatVO vo){
        try {
            // ObjectAnimator sets "progress" by calling setProgress on the ArcProgress for each
            // frame.
            ObjectAnimator animHome = ObjectAnimator.ofInt(cpHome, "progress", 0, vo.getHome());
            animHome.setDuration(DURATION_ANIM);
            animHome.setInterpolator(new DecelerateInterpolator());

            ObjectAnimator animDraw = ObjectAnimator.ofInt(cpDraw, "progress", 0, vo.getDraw());
            animDraw.setDuration(DURATION_ANIM);
            animDraw.setInterpolator(new DecelerateInterpolator());

            ObjectAnimator animAway = ObjectAnimator.ofInt(cpAway, "progress", 0, vo.getAway());
            animAway.setDuration(DURATION_ANIM);
            animAway.setInterpolator(new DecelerateInterpolator());

            animHome.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // A hardware layer while the arc animates saves redrawing the whole container
                    // each frame. It is removed at the end.
                    rlHome.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rlHome.setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            animDraw.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    rlDraw.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rlDraw.setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            animAway.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    rlAway.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    rlAway.setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

            // All three arcs start together and share the same duration, so they finish at the
            // same time.
            animHome.start();
            animDraw.start();
            animAway.start();

        }catch(Exception e){
        }
    }

    private void refreshAdapter(){
        resultMatchAdapter.notifyDataSetChanged();
    }

    /**
     * Duration in milliseconds for each of the three arc animations.
     */
    static final int DURATION_ANIM = 500;

    /**
     * Sets each arc's maximum to 100 and its suffix to "%", so values read as percentages. It must
     * run before initAnimation.
     */
    public void init(){
        cpHome.setMax(100);
        cpDraw.setMax(100);
        cpAway.setMax(100);

        cpHome.setSuffixText("%");
        cpDraw.setSuffixText("%");
        cpAway.setSuffixText("%");
    }
}

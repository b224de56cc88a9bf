/*
 * Shows one football match's prediction screen in three flipper pages (prediction, statistics and
 * comments) and sends the user's picks to the server. onCreateView binds the views, builds the
 * adapters and sends the percentage and prediction requests for the match id taken from the
 * arguments. Every request goes through VolleySingleton with a request code, and onSuccess routes
 * each reply by that code to a success method that fills the views; onError only ends the loading
 * and refresh indicators. The prediction reply sets canClick, which decides whether the form can
 * still be edited or only shows a stored prediction. Picks are kept in fields (half, full,
 * scoreHome, scoreAway, goalScorer, yellowCard, redCard, bet) until submitPrediction puts them
 * into one URL.
 */
package com.rentavik.mscore.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.google.gson.Gson;
import com.rentavik.mscore.App;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.adapter.FootballPlayerAdapter;
import com.rentavik.mscore.adapter.GoalScoreAdapter;
import com.rentavik.mscore.adapter.PredictionCommentAdapter;
import com.rentavik.mscore.adapter.PredictionStatisticAdapter;
import com.rentavik.mscore.adapter.RvPlayerAdapter;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.CommentVO;
import com.rentavik.mscore.model.MatchInfoVO;
import com.rentavik.mscore.model.PlayerVO;
import com.rentavik.mscore.model.PredictionCommentModel;
import com.rentavik.mscore.model.PredictionModel;
import com.rentavik.mscore.model.PredictionStatisticModel;
import com.rentavik.mscore.model.SinglePredictionStatisticVO;
import com.rentavik.mscore.model.StatVO;
import com.rentavik.mscore.utils.DeviceInfo;
import com.rentavik.mscore.utils.Popup;
import com.rentavik.mscore.utils.SPref;
import com.rentavik.mscore.utils.StringUtils;
import com.rentavik.mscore.utils.ToastUtils;
import com.rentavik.mscore.utils.UrlComposer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every interactive view and as the VolleyResultListener for all of
 * its requests, so each click and reply lands in this one object and shares its fields. The
 * progress dialog is a single instance that many paths show and dismiss.
 */
public class RevPredictionFragment extends Fragment implements View.OnClickListener, VolleyResultListener {
    /**
     * Values offered in both score spinners. They are copied into scoreValues, whose order sets
     * the spinner position of each goal count, so position 2 shows 2.
     */
    static final Integer[] goal_value = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9};

    // Animation duration in milliseconds
    static final int DURATION_ANIM = 500;

    /**
     * Popup modes stored in currentMode. RvPlayerAdapter compares against the same numbers 1, 2
     * and 3 written out, so these values must not change on their own.
     */
    final static int POPUP_GOAL = 1;
    final static int POPUP_YELLOW = 2;
    final static int POPUP_RED = 3;

    /**
     * Request codes sent with each Volley request and switched on in onSuccess. They must stay
     * distinct, because two equal codes would send a reply to the wrong parser. The page-1 comment
     * request and the load-more request use the same URL and differ only here, 6 versus 8.
     */
    private static final int GET_PREDICT = 2;
    private static final int SUBMIT_PREDICTION = 4;
    private static final int GET_MATCH_COMMENT = 6;
    private static final int SUBMIT_MATCH_COMMENT = 7;
    private static final int GET_MATCH_COMMENT_MORE = 8;
    private static final int GET_PERCENTAGE = 1;
    private static final int GET_BONUS_INFO = 3;
    private static final int GET_LAST_MATCH = 5;


    /**
     * The views below are filled by the ButterKnife binder when onCreateView calls
     * ButterKnife.bind, so they are null until then. Their declared types must match what the
     * layout holds.
     */
    @Bind(R.id.etComment)
    EditText etComment;
    @Bind(R.id.ibButtonSubmitComment)
    ImageButton ibButtonSubmitComment;
    @Bind(R.id.vfPredictionFragment)
    ViewFlipper vfPredictionFragment;

    @Bind(R.id.tabPrediction)
    View tabPrediction;
    @Bind(R.id.tabStatistic)
    View tabStatistic;
    @Bind(R.id.tabComment)
    View tabComment;

    @Bind(R.id.tvPrediction)
    TextView tvPrediction;
    @Bind(R.id.tvStatistic)
    TextView tvStatistic;
    @Bind(R.id.tvComments)
    TextView tvComments;


    @Bind(R.id.rvLast5Match)
    RecyclerView rvLast5Match;
    @Bind(R.id.rvComment)
    RecyclerView rvComment;

    @Bind(R.id.tvUpHomeTeam)
    TextView tvUpHomeTeam;
    @Bind(R.id.tvUpAwayTeam)
    TextView tvUpAwayTeam;
    @Bind(R.id.ivUpHomeTeamLogo)
    ImageView ivUpHomeTeamLogo;
    @Bind(R.id.ivUpAwayTeamLogo)
    ImageView ivUpAwayTeamLogo;


    @Bind(R.id.panelSubmit)
    LinearLayout panelSubmit;
    @Bind(R.id.panelPoinBet)
    LinearLayout panelPoinBet;
    @Bind(R.id.tvBetPoints)
    TextView tvBetPoints;
    @Bind(R.id.panelHalf)
    LinearLayout panelHalf;
    @Bind(R.id.panelFull)
    LinearLayout panelFull;

    @Bind(R.id.panelGoalScorer)
    RelativeLayout panelGoalScorer;
    @Bind(R.id.panelYellowCard)
    RelativeLayout panelYellowCard;
    @Bind(R.id.panelRedCard)
    RelativeLayout panelRedCard;

    @Bind(R.id.panelPrediction)
    RelativeLayout panelPrediction;
    @Bind(R.id.panelStatistic)
    RelativeLayout panelStatistic;
    @Bind(R.id.panelComments)
    RelativeLayout panelComments;

    @Bind(R.id.tvMatchDate)
    TextView tvMatchDate;
    @Bind(R.id.tvMatchTime)
    TextView tvMatchTime;
    @Bind(R.id.tvLeagueName)
    TextView tvLeagueName;

    @Bind(R.id.bScore)
    Button bScore;
    @Bind(R.id.bYellow)
    Button bYellow;
    @Bind(R.id.bRed)
    Button bRed;

    @Bind(R.id.spHomeScore)
    Spinner spHome;
    @Bind(R.id.spAwayScore)
    Spinner spAway;

    @Bind(R.id.panelDoubleHalf)
    RelativeLayout panelDoubleHalf;
    @Bind(R.id.panelDoubleFull)
    RelativeLayout panelDoubleFull;
    @Bind(R.id.panelDoubleScore)
    RelativeLayout panelDoubleScore;

    @Bind(R.id.ivH1)
    ImageView ivH1;
    @Bind(R.id.ivH2)
    ImageView ivH2;
    @Bind(R.id.ivH3)
    ImageView ivH3;
    @Bind(R.id.ivH4)
    ImageView ivH4;
    @Bind(R.id.ivH5)
    ImageView ivH5;
    @Bind(R.id.ivA1)
    ImageView ivA1;
    @Bind(R.id.ivA2)
    ImageView ivA2;
    @Bind(R.id.ivA3)
    ImageView ivA3;
    @Bind(R.id.ivA4)
    ImageView ivA4;
    @Bind(R.id.ivA5)
    ImageView ivA5;


    @Bind(R.id.cpHome)
    ArcProgress cpHome;

    @Bind(R.id.cpDraw)
    ArcProgress cpDraw;

    @Bind(R.id.cpAway)
    ArcProgress cpAway;

    @Bind(R.id.vHome)
    RelativeLayout llHome;
    @Bind(R.id.vDraw)
    RelativeLayout llDraw;
    @Bind(R.id.vAway)
    RelativeLayout llAway;

    @Bind(R.id.refresh)
    MaterialRefreshLayout materialRefreshLayout;

    /**
     * Outcome buttons for half time and full time. onCreateView looks them up with findViewById
     * instead of binding them, and onClick compares the clicked view against them.
     */
    ImageButton ibHalfHomeWin;
    ImageButton ibHalfDraw;
    ImageButton ibHalfAwayWin;
    ImageButton ibFullHomeWin;
    ImageButton ibFullDraw;
    ImageButton ibFullAwayWin;

    Activity sharedActivity;
    PredictionModel predictionModel;
    PredictionCommentModel predictionCommentModel;
    PredictionStatisticModel predictionStatisticModel;
    /**
     * Backing lists for the adapters. The statistic and comment lists are handed to their adapters
     * at construction, later cleared and refilled in place, then passed to setData again.
     */
    List<SinglePredictionStatisticVO> listSingleStatVO;
    List<PlayerVO> listPlayerVO;
    List<PlayerVO> listPlayerAwayVO;
    List<CommentVO> listCommentVO;

    FootballPlayerAdapter fpAdapter;
    RvPlayerAdapter rvAdapter;
    RvPlayerAdapter rvAdapterAway;
    PredictionStatisticAdapter statisticAdapter;
    PredictionCommentAdapter commentAdapter;


    GoalScoreAdapter gsAdapter;
    /**
     * Mutable copy of goal_value used as the spinner data. The same adapter over this list serves
     * both spinners.
     */
    List<Integer> scoreValues = new ArrayList<Integer>(Arrays.asList(goal_value));
    RecyclerView.LayoutManager rvLayout;
    RecyclerView.LayoutManager rvLayoutAway;
    RecyclerView.LayoutManager rvLayoutLast5Match;
    RecyclerView.LayoutManager rvLayoutComment;
    RecyclerView.LayoutManager rvLayoutManager;


    /**
     * Player picker dialog, built once in onCreateView with its content view set; playerPopup only
     * fills it and shows it again. bonusPopup uses its own local dialog of the same style instead.
     */
    public Dialog dialog = null;
    LinearLayout popupPlayer;

    DeviceInfo deviceInfo;
    /**
     * Match id parsed from the "id" argument; every request this fragment sends uses it.
     */
    int mid;

    /**
     * Label text and player id chosen for each category. The fragment hands itself to both
     * RvPlayerAdapters. Within this class only submitPrediction changes the ids, turning 0 into
     * -1. setDisplayLabel shows the string of the category in currentMode. yellowCardStr and
     * redCardStr start null, while goalScorerStr starts empty.
     */
    public String goalScorerStr;
    public String yellowCardStr;
    public String redCardStr;
    public int goalScorer;
    public int yellowCard;
    public int redCard;
    /**
     * Category the player dialog is serving. onClick sets it before calling playerPopup, and both
     * the dialog title and setDisplayLabel read it.
     */
    public int currentMode;
    /**
     * Half-time and full-time picks: 0 for none, 1 home win, 2 away win, 3 draw, as set by
     * chooseHalfWin and chooseFullWin.
     */
    int half;
    int full;
    int imageSize;

    /**
     * Goals picked in the spinners, -1 until a selection is reported. submitPrediction joins them
     * as home|away.
     */
    int scoreHome;
    int scoreAway;
    long gscorer;
    long yellow;
    long red;
    /**
     * Points staked for the double bonus. It stays 0 unless the submit button in bonusPopup stores
     * another value, and it is sent with the prediction.
     */
    int bet;

    boolean needAuth = false;
    /**
     * True only when the prediction reply has no red_name key, meaning no prediction is stored
     * yet. While it is false, onClick ignores every edit click, but tab clicks still work.
     */
    boolean canClick = false;
    boolean hasPlayer = false;

    int reload;
    /**
     * Shared loading dialog created in onCreateView. Request starters show it; success, error and
     * empty-input paths dismiss it. Each call checks isShowing first, so repeated calls do no
     * harm.
     */
    ProgressDialog progress;

    /**
     * Builds the screen in a fixed order: bind views, set defaults, prepare the player dialog and
     * the loading dialog, read the match id, attach listeners and adapters, and only then send the
     * first two requests, since their replies write into those adapters and views. It throws if
     * the arguments hold no numeric "id".
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.rev_predict_match, container, false);

        ButterKnife.bind(this,v);
        sharedActivity = getActivity();

        // inisialisasi field awal
        bet = 0;
        currentMode = POPUP_GOAL;
        goalScorerStr = "";
        goalScorer = 0;
        yellowCard = 0;
        redCard = 0;

        // initialize dialog untuk popup player list
        dialog = new Dialog(sharedActivity);
        // Cancelable and untitled, with a transparent window so only the popup_player layout's own
        // background shows. The content view is set once here, so playerPopup can find its child
        // views by id on every show.
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().
                setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_player);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        sharedActivity.setTitle("MAKE YOUR PREDICTION");

        deviceInfo = new DeviceInfo(sharedActivity);
        // Popup.showProgress returns the dialog used for the whole fragment. Making it cancelable
        // lets a back press close it while a request is still running.
        progress = Popup.showProgress(getResources().getString(R.string.text_loading), sharedActivity);
        progress.setCancelable(true);

        Bundle getExtra = getArguments();
        mid = Integer.parseInt(getExtra.getString("id"));

        ibHalfHomeWin = (ImageButton) v.findViewById(R.id.ib_prediction_half_home_win);
        ibHalfDraw = (ImageButton) v.findViewById(R.id.ib_prediction_half_draw);
        ibHalfAwayWin = (ImageButton) v.findViewById(R.id.ib_prediction_half_away_win);
        ibFullHomeWin = (ImageButton) v.findViewById(R.id.ib_prediction_full_home_win);
        ibFullDraw = (ImageButton) v.findViewById(R.id.ib_prediction_full_draw);
        ibFullAwayWin = (ImageButton) v.findViewById(R.id.ib_prediction_full_away_win);


        imageSize = deviceInfo.getScaledSize(225);

        // Starting picks: no half-time or full-time outcome, and -1 for both scores until the
        // spinners report a selection.
        half = 0;
        full = 0;
        scoreHome = -1;
        scoreAway = -1;
        gscorer = -1;
        yellow = -1;
        red = -1;

        fpAdapter = new FootballPlayerAdapter(sharedActivity);

        ibHalfHomeWin.setOnClickListener(this);
        ibHalfDraw.setOnClickListener(this);
        ibHalfAwayWin.setOnClickListener(this);
        ibFullHomeWin.setOnClickListener(this);
        ibFullDraw.setOnClickListener(this);
        ibFullAwayWin.setOnClickListener(this);

        // Every control below shares onClick, which decides the action by comparing the clicked
        // view.
        panelSubmit.setOnClickListener(this);
        panelGoalScorer.setOnClickListener(this);
        panelYellowCard.setOnClickListener(this);
        panelRedCard.setOnClickListener(this);

        panelDoubleHalf.setOnClickListener(this);
        panelDoubleFull.setOnClickListener(this);
        panelDoubleScore.setOnClickListener(this);

        bScore.setOnClickListener(this);
        bYellow.setOnClickListener(this);
        bRed.setOnClickListener(this);

        panelPrediction.setOnClickListener(this);
        panelStatistic.setOnClickListener(this);
        panelComments.setOnClickListener(this);

        ibButtonSubmitComment.setOnClickListener(this);

        spHome.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Stores the row id the adapter reports, not the item text. It equals the goal
                // count as long as ids follow positions and scoreValues stays 0 to 9 in order; for
                // example, position 3 gives 3.
                scoreHome = (int) l;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spAway.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                scoreAway = (int) l;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The player lists start empty; successGetPredict later gives the adapters the team lists
        // from the reply. Both adapters receive this fragment so they can act on it.
        listPlayerVO = new ArrayList<PlayerVO>();
        listPlayerAwayVO = new ArrayList<PlayerVO>();
        rvAdapter = new RvPlayerAdapter(sharedActivity, listPlayerVO,this);
        rvAdapterAway  = new RvPlayerAdapter(sharedActivity, listPlayerAwayVO,this);

        // The statistic and comment lists get vertical LinearLayoutManagers and their adapters
        // now, so the first replies only need to refill the data.
        listSingleStatVO = new ArrayList<SinglePredictionStatisticVO>();
        statisticAdapter = new PredictionStatisticAdapter(sharedActivity, listSingleStatVO);
        rvLayoutLast5Match = new LinearLayoutManager(sharedActivity);
        rvLast5Match.setAdapter(statisticAdapter);
        rvLast5Match.setLayoutManager(rvLayoutLast5Match);

        listCommentVO = new ArrayList<CommentVO>();
        commentAdapter = new PredictionCommentAdapter(sharedActivity,listCommentVO);
        rvLayoutComment = new LinearLayoutManager(sharedActivity);
        rvComment.setAdapter(commentAdapter);
        rvComment.setLayoutManager(rvLayoutComment);

        // kirim request
        getPercentage(mid);
        // get predict data
        getPrediction(mid);
        // Starts on the prediction page, the flipper's first child.
        vfPredictionFragment.setDisplayedChild(0);
        // Pull-to-refresh always moves to the comments page and reloads comment page 1, whichever
        // page was showing.
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                vfPredictionFragment.setDisplayedChild(2);
                setTab(3);
                getComment(mid, 1);
                if (!progress.isShowing()) {
                    progress.show();
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Loads the next page only while pages remain. On the last page, or before any page
                // has come in, it just ends the load-more spinner, so no request is sent.
                if (predictionCommentModel != null
                        && predictionCommentModel.getPage() < predictionCommentModel.getTotalpage()) {
                    getLoadMoreComment(mid, predictionCommentModel.getPage() + 1);
                } else {
                    materialRefreshLayout.finishRefreshLoadMore();
                }
            }

        });
        // Ends any refresh indicator at start-up, before a request has come back.
        materialRefreshLayout.finishRefresh();

        return v;
    }


    /**
     * Fills and shows the shared player dialog. The title comes from currentMode, so callers set
     * currentMode first. The team buttons read predictionModel, which needs the prediction reply
     * to have been handled. Layout managers are created anew on each show and the listeners are
     * set again, while the flipper inside keeps whichever team page it showed last.
     */
    private void playerPopup(int mode) {


        final ViewFlipper vpPlayer = (ViewFlipper) dialog.findViewById(R.id.vpPlayer);
        final TextView tvTitle = (TextView) dialog.findViewById(R.id.tvTitlePopup);


        if (POPUP_GOAL == currentMode) {
            tvTitle.setText("Goal Scorer");
        } else if (POPUP_YELLOW == currentMode) {
            tvTitle.setText("Yellow Card");
        } else if (POPUP_RED == currentMode) {
            tvTitle.setText("Red Card");
        }

        // The home and away RecyclerViews sit in one flipper, child 0 home and child 1 away. Both
        // use the adapters made in onCreateView, so picks are handled in RvPlayerAdapter.
        final RecyclerView rvPlayer = (RecyclerView) dialog.findViewById(R.id.rvPlayer);
        final RecyclerView rvPlayerAway = (RecyclerView) dialog.findViewById(R.id.rvPlayerAway);
        final Button bHome = (Button) dialog.findViewById(R.id.bHomeTeam);
        bHome.setText(predictionModel.getHome_team());
        final Button bAway = (Button) dialog.findViewById(R.id.bAwayTeam);
        bAway.setText(predictionModel.getAway_team());

        final View tabHome = dialog.findViewById(R.id.tabHome);
        final View tabAway = dialog.findViewById(R.id.tabAway);

        rvPlayer.setHasFixedSize(true);
        rvPlayer.setAdapter(rvAdapter);
        rvPlayerAway.setHasFixedSize(true);
        rvPlayerAway.setAdapter(rvAdapterAway);

        rvLayout = new LinearLayoutManager(sharedActivity);
        rvLayoutAway = new LinearLayoutManager(sharedActivity);
        rvPlayer.setLayoutManager(rvLayout);
        rvPlayerAway.setLayoutManager(rvLayoutAway);

        // The team buttons switch the flipper page and swap the selected colour and the underline
        // between the two tabs.
        bHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpPlayer.setDisplayedChild(0);
                bHome.setTextColor(sharedActivity.getResources().getColor(R.color.tab_selected));
                bAway.setTextColor(sharedActivity.getResources().getColor(R.color.tab_unselected));
                tabHome.setVisibility(View.VISIBLE);
                tabAway.setVisibility(View.INVISIBLE);
            }
        });

        bAway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpPlayer.setDisplayedChild(1);
                bHome.setTextColor(sharedActivity.getResources().getColor(R.color.tab_unselected));
                bAway.setTextColor(sharedActivity.getResources().getColor(R.color.tab_selected));
                tabHome.setVisibility(View.INVISIBLE);
                tabAway.setVisibility(View.VISIBLE);
            }
        });

        dialog.show();
    }

    /**
     * Writes the chosen player's name onto the button of the category in currentMode. It reads
     * only the label strings, so they must be set before this is called.
     */
    public void setDisplayLabel() {
        if (currentMode == POPUP_GOAL) {
            bScore.setText(goalScorerStr);
        } else if (currentMode == POPUP_YELLOW) {
            bYellow.setText(yellowCardStr);
        } else if (currentMode == POPUP_RED) {
            bRed.setText(redCardStr);
        }
    }

    /**
     * Sets each ring to a 0 to 100 scale with a % suffix, so a value of 45 reads as 45%.
     * successGetPercentage calls this before animating.
     */
    public void init() {
        cpHome.setMax(100);
        cpDraw.setMax(100);
        cpAway.setMax(100);
        cpHome.setSuffixText("%");
        cpDraw.setSuffixText("%");
        cpAway.setSuffixText("%");
    }

    /**
     * Animates the three rings together from 0 to the home, draw and away values over
     * DURATION_ANIM, with deceleration. Each ring's container uses a hardware layer while its
     * animation runs and goes back to none at the end. Any exception is swallowed, leaving the
     * rings where they are.
     */
    private void initAnimation(StatVO vo) {
        try {
            // ObjectAnimator drives the ring through its progress property, so ArcProgress must
            // expose setProgress(int).
            ObjectAnimator animatorHome = ObjectAnimator.ofInt(cpHome, "progress", 0, vo.getHome());
            animatorHome.setDuration(DURATION_ANIM);
            animatorHome.setInterpolator(new DecelerateInterpolator());

            ObjectAnimator animatorDraw = ObjectAnimator.ofInt(cpDraw, "progress", 0, vo.getDraw());
            animatorDraw.setDuration(DURATION_ANIM);
            animatorDraw.setInterpolator(new DecelerateInterpolator());

            ObjectAnimator animatorAway = ObjectAnimator.ofInt(cpAway, "progress", 0, vo.getAway());
            animatorAway.setDuration(DURATION_ANIM);
            animatorAway.setInterpolator(new DecelerateInterpolator());

            animatorHome.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    llHome.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    llHome.setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            animatorDraw.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    llDraw.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    llDraw.setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            animatorAway.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    llAway.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    llAway.setLayerType(View.LAYER_TYPE_NONE, null);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });


            animatorHome.start();
            animatorDraw.start();
            animatorAway.start();


        } catch (Exception e) {
        }
    }

    /**
     * Asks for the two teams' recent results. The reply reaches successGetLastMatch through
     * onSuccess with GET_LAST_MATCH.
     */
    private void getLastMatchInfo(int matchID) {
        String url = UrlComposer.composeLastMatchV2(matchID);
        VolleySingleton.getInstance(sharedActivity).addRequestQue(GET_LAST_MATCH, url, sharedActivity,
                                                                  RevPredictionFragment.class, this);
    }

    /**
     * Parses the reply, flattens it for the statistic list and hands it to the adapter. A parse or
     * conversion failure is swallowed, and the finally block still closes the loading dialog shown
     * when the statistic tab was opened.
     */
    private void successGetLastMatch(String response) {
        try {
            Gson gson = new Gson();
            predictionStatisticModel = new PredictionStatisticModel();
            predictionStatisticModel = gson.fromJson(response, PredictionStatisticModel.class);
            // convertSingleVO refills and returns the same list object, so this assignment keeps
            // listSingleStatVO pointing at the list the adapter was built with.
            listSingleStatVO = convertSingleVO(predictionStatisticModel);
            statisticAdapter.setData(listSingleStatVO);
        } catch (Exception e) {

        }finally {
            if (progress.isShowing())
                progress.dismiss();
        }
    }

    /**
     * Flattens the reply into rows that the statistic adapter tells apart by type: 1 a team
     * header, 2 one past match, 3 an empty spacer. The order is home header, home matches, spacer,
     * away header, away matches, spacer. With five matches per team that is 1+5+1+1+5+1 = 14 rows.
     * A null match list throws after the clear, leaving a partly filled list.
     */
    private List<SinglePredictionStatisticVO> convertSingleVO(PredictionStatisticModel
                                                                      predictionStatisticModel) {

        SinglePredictionStatisticVO headerHome = new SinglePredictionStatisticVO();
        SinglePredictionStatisticVO headerAway = new SinglePredictionStatisticVO();
        // Cleared first, so a repeat visit to the statistic tab replaces the rows instead of
        // adding another copy.
        listSingleStatVO.clear();

        headerHome.setType(1);
        headerHome.setHeader_team_logo(predictionStatisticModel.getHome_logo());
        headerHome.setHeader_team_name(predictionStatisticModel.getHome());
        listSingleStatVO.add(headerHome);


        for (MatchInfoVO singleVO : predictionStatisticModel.getList_home()) {
            SinglePredictionStatisticVO vo = new SinglePredictionStatisticVO();
            vo.setType(2);
            vo.setHome_team(singleVO.getHome());
            vo.setAway_team(singleVO.getAway());
            vo.setHome_score(singleVO.getHome_score());
            vo.setAway_score(singleVO.getAway_score());
            vo.setMatch_status(singleVO.getStatus());
            vo.setMatch_date(singleVO.getDate_match());
            listSingleStatVO.add(vo);
        }
        SinglePredictionStatisticVO emptyHeader = new SinglePredictionStatisticVO();
        emptyHeader.setType(3);
        listSingleStatVO.add(emptyHeader);

        headerAway.setType(1);

        headerAway.setHeader_team_logo(predictionStatisticModel.getAway_logo());
        headerAway.setHeader_team_name(predictionStatisticModel.getAway());
        listSingleStatVO.add(headerAway);

        for (MatchInfoVO singleVO : predictionStatisticModel.getList_away()) {
            SinglePredictionStatisticVO vo = new SinglePredictionStatisticVO();
            vo.setType(2);
            vo.setHome_team(singleVO.getHome());
            vo.setAway_team(singleVO.getAway());
            vo.setHome_score(singleVO.getHome_score());
            vo.setAway_score(singleVO.getAway_score());
            vo.setMatch_status(singleVO.getStatus());
            vo.setMatch_date(singleVO.getDate_match());
            listSingleStatVO.add(vo);
        }

        SinglePredictionStatisticVO emptyFooter = new SinglePredictionStatisticVO();
        emptyFooter.setType(3);
        listSingleStatVO.add(emptyFooter);
        return listSingleStatVO;
    }

    /**
     * Loads a comment page as GET_MATCH_COMMENT, whose reply replaces the shown list.
     */
    private void getComment(int matchID, int page) {
        String url = UrlComposer.composeMatchCommentV2(matchID, page);
        VolleySingleton.getInstance(sharedActivity).addRequestQue(GET_MATCH_COMMENT, url,
                                                                  sharedActivity,
                                                                  RevPredictionFragment.class, this);
    }

    /**
     * Uses the same URL as getComment, but the GET_MATCH_COMMENT_MORE code makes onSuccess append
     * the page instead of replacing the list.
     */
    private void getLoadMoreComment(int matchID, int page) {
        String url = UrlComposer.composeMatchCommentV2(matchID, page);
        VolleySingleton.getInstance(sharedActivity).addRequestQue(GET_MATCH_COMMENT_MORE, url,
                                                                  sharedActivity,
                                                                  RevPredictionFragment.class, this);
    }

    /**
     * Replaces the shown comments with the reply's page and keeps the model, whose page counters
     * drive load-more. An empty page leaves the earlier comments on screen, and a failure is
     * swallowed. The finally block ends the loading dialog and the pull-to-refresh spinner either
     * way.
     */
    private void successGetComment(String response) {
        try {
            Gson gson = new Gson();
            predictionCommentModel = new PredictionCommentModel();
            predictionCommentModel = gson.fromJson(response, PredictionCommentModel.class);
            if (predictionCommentModel != null) {
                if (predictionCommentModel.getListcomment().size() > 0) {
                    listCommentVO.clear();
                    listCommentVO.addAll(predictionCommentModel.getListcomment());
                    commentAdapter.setData(listCommentVO);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (progress.isShowing())
                progress.dismiss();
            materialRefreshLayout.finishRefresh();
        }
    }

    /**
     * Appends the next page to the shown comments. The finally block ends the load-more spinner
     * whatever the result.
     */
    private void successGetCommentMore(String response) {
        try {
            Gson gson = new Gson();
            // Only a page that could be read replaces the model, whose page number the next
            // load-more goes on from.
            PredictionCommentModel more = gson.fromJson(response, PredictionCommentModel.class);
            if (more != null) {
                predictionCommentModel = more;
                if (predictionCommentModel.getListcomment().size() > 0) {

                    listCommentVO.addAll(predictionCommentModel.getListcomment());
                    commentAdapter.setData(listCommentVO);
                }
            }
        } catch (Exception ex) {
        } finally {
            if (progress.isShowing())
                progress.dismiss();
            materialRefreshLayout.finishRefreshLoadMore();
        }
    }

    /**
     * Sends a comment for the match. onClick shows the loading dialog before calling this, so the
     * empty branch dismisses it and shows an error toast without sending anything.
     * StringUtils.isEmpty decides what counts as empty.
     */
    private void submitCommentV2(int matchId, String msg) {
        if (StringUtils.isEmpty(msg)) {
            if (progress.isShowing()) progress.dismiss();
            ToastUtils.message(sharedActivity,
                               sharedActivity.getResources().getString(R
                                                                               .string
                                                                               .err_text_comment_empty));

        } else {
            // The message goes into the URL built by UrlComposer, and the reply reaches
            // successSubmitComment.
            String url = UrlComposer.submitCommentV2(matchId, msg);
            VolleySingleton.getInstance(sharedActivity.getApplicationContext()).addRequestQue
                    (SUBMIT_MATCH_COMMENT, url, sharedActivity,
                     RevPredictionFragment.class, this);
        }
    }

    /**
     * Treats the comment as accepted only when the reply JSON has an "ok" key, and then reloads
     * the comments. Any other reply, or a parse failure, changes nothing on screen. The finally
     * block closes the loading dialog before the reload reply comes back, so the reload runs
     * without it.
     */
    private void successSubmitComment(String response) {
        try {
            JSONObject object = new JSONObject(response);
            if (object.has("ok")) {
                initComment();
            }
        } catch (Exception ex) {
        } finally {
            if (progress.isShowing())
                progress.dismiss();
        }
    }

    /**
     * Moves to the comments page, clears the input and asks for page 1, so the new comment is
     * shown with the latest page.
     */
    private void initComment() {

        vfPredictionFragment.setDisplayedChild(2);
        setTab(3);
        etComment.setText("");
        getComment(mid, 1);
    }

    /**
     * Requests the match's prediction data; successGetPredict handles the reply.
     */
    private void getPrediction(int matchId) {
        String url = UrlComposer.composePredictV2(matchId);
        VolleySingleton.getInstance(sharedActivity).addRequestQue(GET_PREDICT, url, sharedActivity,
                                                                  RevPredictionFragment.class, this);
    }


    /**
     * Fills the prediction page from the reply and decides whether it can be edited. canClick is
     * set first. Then the header, team forms, player lists, visible panels, score spinners and
     * logos are filled. Last, either the stored prediction is shown read-only or the submit panel
     * appears. Any exception jumps to the catch and skips every later step; a null form string,
     * for example, leaves the spinners without an adapter. The finally block closes the loading
     * dialog.
     */
    private void successGetPredict(String response) {
        try {
            JSONObject initObject = new JSONObject(response);
            // A reply that carries red_name holds a stored prediction, so the form locks. Without
            // it the user may still predict.
            canClick = !initObject.has("red_name");
            Gson gson = new Gson();
            predictionModel = new PredictionModel();
            predictionModel = gson.fromJson(response, PredictionModel.class);

            tvMatchDate.setText(predictionModel.getMatch_date());
            tvMatchTime.setText(predictionModel.getMatch_time());
            tvLeagueName.setText(predictionModel.getTournament_name());
           

            tvUpHomeTeam.setText(predictionModel.home_team);
            tvUpAwayTeam.setText(predictionModel.away_team);

            String home = predictionModel.home_game;
            String away = predictionModel.away_game;

            // Form strings are split on the pipe character, one letter per past match. "W|D|L"
            // sets ivH1 to win, ivH2 to draw and ivH3 to lose, and leaves ivH4 and ivH5 as they
            // were. Only the first five entries are used, and any other letter leaves that icon
            // unchanged.
            String[] home_match = home.split("\\|");
            String[] away_match = away.split("\\|");
            int home_length = home_match.length;
            int away_length = away_match.length;

            // The player lists from the reply replace the empty ones, and the adapters get them
            // through setData.
            listPlayerVO = predictionModel.home_player;
            listPlayerAwayVO = predictionModel.away_player;

            rvAdapter.setData(listPlayerVO);
            rvAdapterAway.setData(listPlayerAwayVO);


            // For the three listed tournament ids, read from the "tourid" preference, the goal
            // scorer, card and half/full panels are hidden and only the score part stays. Every
            // other id, including the default 0, shows them.
            int tourId = SPref.getPref(sharedActivity, "tourid", 0);
            if(374 == tourId || 367 == tourId || 89 == tourId){
                panelGoalScorer.setVisibility(View.GONE);
                panelYellowCard.setVisibility(View.GONE);
                panelRedCard.setVisibility(View.GONE);
                panelHalf.setVisibility(View.GONE);
                panelFull.setVisibility(View.GONE);

            } else {
                panelGoalScorer.setVisibility(View.VISIBLE);
                panelYellowCard.setVisibility(View.VISIBLE);
                panelRedCard.setVisibility(View.VISIBLE);
                panelHalf.setVisibility(View.VISIBLE);
                panelFull.setVisibility(View.VISIBLE);
            }

            if (home_length > 0) {
                if ("D".equals(home_match[0])) {
                    ivH1.setImageResource(R.drawable.ic_circle_draw);
                } else if ("W".equals(home_match[0])) {
                    ivH1.setImageResource(R.drawable.ic_circle_win);
                } else if ("L".equals(home_match[0])) {
                    ivH1.setImageResource(R.drawable.ic_circle_lose);
                }
            }
            if (home_length > 1) {
                if ("D".equals(home_match[1])) {
                    ivH2.setImageResource(R.drawable.ic_circle_draw);
                } else if ("W".equals(home_match[1])) {
                    ivH2.setImageResource(R.drawable.ic_circle_win);
                } else if ("L".equals(home_match[1])) {
                    ivH2.setImageResource(R.drawable.ic_circle_lose);
                }
            }
            if (home_length > 2) {
                if ("D".equals(home_match[2])) {
                    ivH3.setImageResource(R.drawable.ic_circle_draw);
                } else if ("W".equals(home_match[2])) {
                    ivH3.setImageResource(R.drawable.ic_circle_win);
                } else if ("L".equals(home_match[2])) {
                    ivH3.setImageResource(R.drawable.ic_circle_lose);
                }
            }
            if (home_length > 3) {
                if ("D".equals(home_match[3])) {
                    ivH4.setImageResource(R.drawable.ic_circle_draw);
                } else if ("W".equals(home_match[3])) {
                    ivH4.setImageResource(R.drawable.ic_circle_win);
                } else if ("L".equals(home_match[3])) {
                    ivH4.setImageResource(R.drawable.ic_circle_lose);
                }
            }
            if (home_length > 4) {
                if ("D".equals(home_match[4])) {
                    ivH5.setImageResource(R.drawable.ic_circle_draw);
                } else if ("W".equals(home_match[4])) {
                    ivH5.setImageResource(R.drawable.ic_circle_win);
                } else if ("L".equals(home_match[4])) {
                    ivH5.setImageResource(R.drawable.ic_circle_lose);
                }
            }


            if (away_length > 0) {
                if ("D".equals(away_match[0])) {
                    ivA1.setImageResource(R.drawable.ic_circle_draw);
                } else if ("W".equals(away_match[0])) {
                    ivA1.setImageResource(R.drawable.ic_circle_win);
                } else if ("L".equals(away_match[0])) {
                    ivA1.setImageResource(R.drawable.ic_circle_lose);
                }
            }
            if (away_length > 1) {
                if ("D".equals(away_match[1])) {
                    ivA2.setImageResource(R.drawable.ic_circle_draw);
                } else if ("W".equals(away_match[1])) {
                    ivA2.setImageResource(R.drawable.ic_circle_win);
                } else if ("L".equals(away_match[1])) {
                    ivA2.setImageResource(R.drawable.ic_circle_lose);
                }
            }
            if (away_length > 2) {
                if ("D".equals(away_match[2])) {
                    ivA3.setImageResource(R.drawable.ic_circle_draw);
                } else if ("W".equals(away_match[2])) {
                    ivA3.setImageResource(R.drawable.ic_circle_win);
                } else if ("L".equals(away_match[2])) {
                    ivA3.setImageResource(R.drawable.ic_circle_lose);
                }
            }
            if (away_length > 3) {
                if ("D".equals(away_match[3])) {
                    ivA4.setImageResource(R.drawable.ic_circle_draw);
                } else if ("W".equals(away_match[3])) {
                    ivA4.setImageResource(R.drawable.ic_circle_win);
                } else if ("L".equals(away_match[3])) {
                    ivA4.setImageResource(R.drawable.ic_circle_lose);
                }
            }
            if (away_length > 4) {
                if ("D".equals(away_match[4])) {
                    ivA5.setImageResource(R.drawable.ic_circle_draw);
                } else if ("W".equals(away_match[4])) {
                    ivA5.setImageResource(R.drawable.ic_circle_win);
                } else if ("L".equals(away_match[4])) {
                    ivA5.setImageResource(R.drawable.ic_circle_lose);
                }
            }

            // double_bonus picks at most one bonus panel to show: 1 the half-time panel, 2 full
            // time, 3 score. A value of 0 or any other number shows none. Nothing here hides these
            // panels again, so once shown they stay visible.
            int bonusMode = predictionModel.double_bonus;
            if (bonusMode > 0) {
                if (bonusMode == 1) {
                    panelDoubleHalf.setVisibility(View.VISIBLE);
                } else if (bonusMode == 2) {
                    panelDoubleFull.setVisibility(View.VISIBLE);
                } else if (bonusMode == 3) {
                    panelDoubleScore.setVisibility(View.VISIBLE);
                }
            }

            // One adapter over scoreValues serves both spinners, so both list 0 to 9 with the same
            // layout.
            gsAdapter = new GoalScoreAdapter(sharedActivity,
                                             android.R.layout.simple_spinner_dropdown_item,
                                             scoreValues);
            gsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spHome.setAdapter(gsAdapter);
            spAway.setAdapter(gsAdapter);

            // Reads Spinner's private mPopup field by reflection to cap the dropdown height at
            // dimen_spinner_height. This works only when the spinner's popup is a ListPopupWindow;
            // any of the listed failures just leaves the default height.
            try {
                Field popup = Spinner.class.getDeclaredField("mPopup");
                popup.setAccessible(true);

                // Get private mPopup member variable and try cast to ListPopupWindow
                ListPopupWindow popupWindowHome = (ListPopupWindow) popup.get(spHome);
                ListPopupWindow popupWindowAway = (ListPopupWindow) popup.get(spAway);

                // Limit the dropdown height
                popupWindowHome.setHeight(sharedActivity.getResources().getDimensionPixelSize(R.dimen.dimen_spinner_height));
                popupWindowAway.setHeight(sharedActivity.getResources().getDimensionPixelSize(R.dimen.dimen_spinner_height));
            } catch (NoClassDefFoundError | ClassCastException | NoSuchFieldException |
                    IllegalAccessException e) {
                // silently fail...
            }

            // Team logos load through Glide from URLs built with size 200, and the default image
            // shows until each one arrives.
            Glide.with(sharedActivity).load(UrlComposer.composeImageV2(predictionModel.getHome_url(),200))
                    .placeholder(getResources().getDrawable(R.drawable.image_default_all_image))
                    .into(ivUpHomeTeamLogo);
            Glide.with(sharedActivity).load(UrlComposer.composeImageV2(predictionModel.getAway_url(),200))
                    .placeholder(getResources().getDrawable(R.drawable.image_default_all_image))
                    .into(ivUpAwayTeamLogo);

            if (!canClick) {
                // prediction already submitted, show the stored values
                String score = predictionModel.score;
                String scorer = predictionModel.goal_name;
                String yellow = predictionModel.yellow_name;
                String red = predictionModel.red_name;
                int half_time = predictionModel.half_time;
                int full_time = predictionModel.full_time;
                int betting = predictionModel.betting;

                // The stored score is home|away, so "2|1" selects the spinner rows whose text is 2
                // and 1. A score without a pipe makes sc[1] throw, which ends in the outer catch.
                String[] sc = score.split("\\|");
                int homeScore = Integer.parseInt(sc[0]);
                int awayScore = Integer.parseInt(sc[1]);
                spHome.setSelection(getIndex(spHome, Integer.toString(homeScore)));
                spAway.setSelection(getIndex(spAway, Integer.toString(awayScore)));

                // The spinners are disabled here because canClick does not guard their selection
                // listeners.
                spHome.setEnabled(false);
                spAway.setEnabled(false);

                // These calls also write half and full from the stored values.
                chooseHalfWin(half_time);
                chooseFullWin(full_time);

                // Empty stored names are shown as none.
                if (!StringUtils.isEmpty(scorer)) {
                    bScore.setText(scorer);
                } else {
                    bScore.setText("none");
                }
                if (!StringUtils.isEmpty(yellow)) {
                    bYellow.setText(yellow);
                } else {
                    bYellow.setText("none");
                }
                if (!StringUtils.isEmpty(red)) {
                    bRed.setText(red);
                } else {
                    bRed.setText("none");
                }

                // The staked points show only when a bonus mode is active.
                if (bonusMode > 0) {
                    panelPoinBet.setVisibility(View.VISIBLE);
                    tvBetPoints.setText("" + betting);
                }
            } else {
                // Editable case: only here does the submit panel become visible.
                panelSubmit.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
        } finally {
            if (progress.isShowing())
                progress.dismiss();
        }
    }

    /**
     * Returns the first position whose item text equals myString, ignoring case, by a linear scan.
     * When nothing matches it returns 0, so the spinner falls back to its first row, the value 0.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Resets all three half-time buttons to their unselected look, then highlights the one for
     * winner and stores winner in half: 1 home, 2 away, 3 draw. Any other value, such as 0, leaves
     * no button highlighted but is still stored.
     */
    private void chooseHalfWin(int winner) {
        ibHalfHomeWin.setBackground(getResources().getDrawable(R.drawable.button_check));
        ibHalfAwayWin.setBackground(getResources().getDrawable(R.drawable.button_check));
        ibHalfDraw.setBackground(getResources().getDrawable(R.drawable.button_draw_yellow));

        half = winner;
        if (winner == 1) {
            ibHalfHomeWin.setBackground(getResources().getDrawable(R.drawable.button_check_sellected));
        } else if (winner == 2) {
            ibHalfAwayWin.setBackground(getResources().getDrawable(R.drawable.button_check_sellected));
        } else if (winner == 3) {
            ibHalfDraw.setBackground(getResources().getDrawable(R.drawable.button_draw_yellow_selected));
        }
    }

    /**
     * Does the same as chooseHalfWin for the full-time buttons and the full field.
     */
    private void chooseFullWin(int winner) {
        ibFullHomeWin.setBackground(getResources().getDrawable(R.drawable.button_check));
        ibFullAwayWin.setBackground(getResources().getDrawable(R.drawable.button_check));
        ibFullDraw.setBackground(getResources().getDrawable(R.drawable.button_draw_yellow));

        full = winner;
        if (winner == 1) {
            ibFullHomeWin.setBackground(getResources().getDrawable(R.drawable.button_check_sellected));
        } else if (winner == 2) {
            ibFullAwayWin.setBackground(getResources().getDrawable(R.drawable.button_check_sellected));
        } else if (winner == 3) {
            ibFullDraw.setBackground(getResources().getDrawable(R.drawable.button_draw_yellow_selected));
        }
    }

    /**
     * Asks for confirmation before submitting. The first listener shows the loading dialog and
     * sends the prediction; the second does nothing beyond closing. Exceptions while building the
     * dialog are swallowed.
     */
    private void confirmPrediction() {
        try {
            Popup.showSuccessAction(R.string.warn_text_predict_confirm,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick
                                                (DialogInterface dialog,
                                                 int which) {
                                            if (!progress.isShowing())
                                                progress.show();
                                            submitPrediction(mid);
                                        }
                                    },
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick
                                                (DialogInterface dialog,
                                                 int which) {
                                            // do nothing..
                                        }
                                    }, sharedActivity);
        } catch (Exception ex) {
        }
    }

    // bonus
    private void getBonusInfo() {
        // Requests the bonus text and the user's current points for this match; no loading dialog
        // is shown for it.
        String url = UrlComposer.composeBonusInfo(mid);
        VolleySingleton.getInstance(sharedActivity).addRequestQue(GET_BONUS_INFO, url,
                                                                  sharedActivity,
                                                                  RevPredictionFragment.class, this);
    }

    /**
     * Needs message, title and total_poin in the reply. If any of them is missing, the
     * JSONException is printed and no popup opens.
     */
    private void successGetBonusInfo(String response) {
        try {
            JSONObject object = new JSONObject(response);
            String msg = object.getString("message");
            String title = object.getString("title");
            int currentPoints = object.getInt("total_poin");

            bonusPopup(currentPoints, title, msg);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a fresh dialog on every call, styled like the player dialog; inside this method the
     * local dialog hides the dialog field. The message is rendered as HTML.
     */
    private void bonusPopup(int points, String title, String msg) {
        final Dialog dialog = new Dialog(sharedActivity);
        dialog.setCancelable(true);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.popup_bonus_info);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        final TextView tvTitlePopup = (TextView) dialog.findViewById(R.id.tvBonusTitle);
        tvTitlePopup.setText(title);
        final TextView tvMsg = (TextView) dialog.findViewById(R.id.tvBonusMsg);
        tvMsg.setText(Html.fromHtml(msg));
        final EditText etBetPoints = (EditText) dialog.findViewById(R.id.etBetPoints);
        final TextView tvCurrentPoints = (TextView) dialog.findViewById(R.id.tvCurrentPoints);
        tvCurrentPoints.setText("" + points);
        final Button submitButton = (Button) dialog.findViewById(R.id.bSubmitBonus);

        // Submit stores the typed stake in bet and closes the dialog, with an empty field meaning
        // 0. The value is only kept here and is sent later with the prediction. Closing the dialog
        // any other way leaves bet unchanged.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(etBetPoints.getText().toString()))
                    bet = 0;
                else
                    bet = Integer.parseInt(etBetPoints.getText().toString());

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Builds the submission URL from the current picks and sends it as SUBMIT_PREDICTION; the
     * reply goes to successSubmitPrediction.
     */
    private void submitPrediction(int matchId) {
        // The scores are joined with a pipe, so 2 and 1 give "2|1". With no spinner selection this
        // is "-1|-1".
        String score = scoreHome + "|" + scoreAway;
        // A player id of 0 means none was chosen and is sent as -1. The fields keep -1 afterwards,
        // so a repeated submit sends -1 too.
        if (goalScorer == 0)
            goalScorer = -1;
        if (yellowCard == 0)
            yellowCard = -1;
        if (redCard == 0)
            redCard = -1;
        String url = UrlComposer.composeSubmitPrediction(matchId, half, full, score, goalScorer,
                                                         yellowCard, redCard, bet);
        VolleySingleton.getInstance(sharedActivity.getApplicationContext()).addRequestQue
                (SUBMIT_PREDICTION, url,
                 sharedActivity, RevPredictionFragment.class, this);

    }

    // EVENT HANDLER

    @Override
    public void onClick(View v) {
        // Form actions run only while canClick is true, that is, after a prediction reply without
        // a stored prediction.
        if (canClick) {
            // Outcome codes are home win 1, away win 2 and draw 3, matching chooseHalfWin and
            // chooseFullWin.
            if (v.equals(ibHalfHomeWin)) {
                chooseHalfWin(1);
            } else if (v.equals(ibHalfDraw)) {
                chooseHalfWin(3);
            } else if (v.equals(ibHalfAwayWin)) {
                chooseHalfWin(2);
            } else if (v.equals(ibFullHomeWin)) {
                chooseFullWin(1);
            } else if (v.equals(ibFullDraw)) {
                chooseFullWin(3);
            } else if (v.equals(ibFullAwayWin)) {
                chooseFullWin(2);
            } else if (v.equals(bScore)) {
                // currentMode is set before the popup opens, because playerPopup and later
                // setDisplayLabel read it to choose the title and the button to label.
                currentMode = POPUP_GOAL;
                playerPopup(POPUP_GOAL);
            } else if (v.equals(bYellow)) {
                currentMode = POPUP_YELLOW;
                playerPopup(POPUP_GOAL);
            } else if (v.equals(bRed)) {
                currentMode = POPUP_RED;
                playerPopup(POPUP_GOAL);
            } else if(v.equals(panelSubmit)) {
                confirmPrediction();
            } else if(v.equals(panelDoubleScore) || v.equals(panelDoubleFull) || v.equals(panelDoubleHalf)) {
                // All three bonus panels open the same bonus info request.
                getBonusInfo();
            } else if(v.equals(ibButtonSubmitComment)){
                // Shown before submitCommentV2, which closes it again for an empty message.
                if(!progress.isShowing())
                    progress.show();
                submitCommentV2(mid,etComment.getText().toString());
            }
        }
            // Tab switches run whatever canClick is, and each one pairs flipper child n-1 with
            // setTab(n).
            if (v.equals(panelPrediction)) {
                vfPredictionFragment.setDisplayedChild(0);
                setTab(1);

            } else if (v.equals(panelStatistic)) {
                // The statistic and comments tabs request fresh data on every tap and show the
                // loading dialog until the reply or an error arrives.
                vfPredictionFragment.setDisplayedChild(1);
                setTab(2);
                getLastMatchInfo(mid);
                if (!progress.isShowing())
                    progress.show();

            } else if (v.equals(panelComments)) {
                vfPredictionFragment.setDisplayedChild(2);
                setTab(3);
                getComment(mid, 1);
                if (!progress.isShowing())
                    progress.show();

            }

    }


    @Override
    public void onStart(int requestCode) {

    }

    /**
     * Routes each reply by the code its request was queued with; an unknown code is ignored.
     */
    @Override
    public void onSuccess(int requestCode, String response) {
        switch (requestCode) {
            case GET_PREDICT:
                successGetPredict(response);
                break;
            case SUBMIT_PREDICTION:
                successSubmitPrediction(response);
                break;
            case GET_PERCENTAGE:
                successGetPercentage(response);
                break;
            case GET_BONUS_INFO:
                successGetBonusInfo(response);
                break;
            case GET_LAST_MATCH:
                successGetLastMatch(response);
                break;
            case GET_MATCH_COMMENT:
                successGetComment(response);
                break;
            case SUBMIT_MATCH_COMMENT:
                successSubmitComment(response);
                break;
            case GET_MATCH_COMMENT_MORE:
                successGetCommentMore(response);
                break;
            default:
                break;

        }
    }

    /**
     * After a successful submit, goes back to the prediction list of the stored league. The reply
     * body is not inspected.
     */
    private void successSubmitPrediction(String response) {
        try {
            if (progress.isShowing())
                progress.dismiss();

            // The "tourid" preference, 0 if never stored, chooses which prediction list to open
            // and is passed as text.
            int compno = SPref.getPref(sharedActivity, "tourid", 0);
            ((MainActivity) sharedActivity).changePage(App.PAGE_FOOTBALL_PREDICTION_LIST, "" + compno);
            ToastUtils.message(sharedActivity,
                               "Submit Prediction Success");
            ((App) sharedActivity.getApplication()).logger.logEvent("Prediction Matchscore");

        } catch (Exception ex) {
        } finally {
            if (progress.isShowing())
                progress.dismiss();
        }
    }

    @Override
    public void onFinish(int requestCode) {

    }

    @Override
    public boolean onError(int requestCode, String error) {
        // A failed request ends the loading dialog and the refresh indicators, as its reply would
        // have. The value false lets VolleySingleton show the error.
        if (progress.isShowing())
            progress.dismiss();
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
        return false;
    }


    /**
     * Requests the home, draw and away percentages, queued on the application context like the
     * submit calls.
     */
    private void getPercentage(int matchId) {
        String url = UrlComposer.composePercentage(matchId);
        VolleySingleton.getInstance(sharedActivity.getApplicationContext()).addRequestQue(GET_PERCENTAGE, url,
                                                                          sharedActivity,
                                                                          RevPredictionFragment.class, this);
    }

    /**
     * Expects a "stat" object with integer home, away and draw fields. A missing key or parse
     * failure is swallowed, and the rings are not animated. The animation is posted through
     * runOnUiThread to run on the activity's UI thread.
     */
    private void successGetPercentage(String response) {
        try {
            init();

            JSONObject object = new JSONObject(response);
            JSONObject json = object.getJSONObject("stat");
            int home = json.getInt("home");
            int away = json.getInt("away");
            int draw = json.getInt("draw");

            final StatVO singleStatVO = new StatVO();
            singleStatVO.setHome(home);
            singleStatVO.setAway(away);
            singleStatVO.setDraw(draw);


            if (singleStatVO != null) {
                sharedActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        initAnimation(singleStatVO);
                    }
                });
            }
        } catch (Exception ex) {

        }
    }

    /**
     * Highlights one tab: 1 prediction, 2 statistic, 3 comments. The chosen tab's underline
     * becomes visible and its text takes the selected colour, while the other tabs get white text
     * and their underlines are set to gone. Any other index changes nothing.
     */
    private void setTab(int index) {
        if (1 == index) {
            tabPrediction.setVisibility(View.VISIBLE);
            tabStatistic.setVisibility(View.GONE);
            tabComment.setVisibility(View.GONE);
            tvPrediction.setTextColor(sharedActivity.getResources().getColor(R.color.tab_selected));
            tvStatistic.setTextColor(sharedActivity.getResources().getColor(R.color.font_white));
            tvComments.setTextColor(sharedActivity.getResources().getColor(R.color.font_white));
        } else if (2 == index) {
            tabPrediction.setVisibility(View.GONE);
            tabStatistic.setVisibility(View.VISIBLE);
            tabComment.setVisibility(View.GONE);
            tvPrediction.setTextColor(sharedActivity.getResources().getColor(R.color.font_white));
            tvStatistic.setTextColor(sharedActivity.getResources().getColor(R.color.tab_selected));
            tvComments.setTextColor(sharedActivity.getResources().getColor(R.color.font_white));
        } else if (3 == index) {
            tabPrediction.setVisibility(View.GONE);
            tabStatistic.setVisibility(View.GONE);
            tabComment.setVisibility(View.VISIBLE);
            tvPrediction.setTextColor(sharedActivity.getResources().getColor(R.color.font_white));
            tvStatistic.setTextColor(sharedActivity.getResources().getColor(R.color.font_white));
            tvComments.setTextColor(sharedActivity.getResources().getColor(R.color.tab_selected));
        }
    }

}

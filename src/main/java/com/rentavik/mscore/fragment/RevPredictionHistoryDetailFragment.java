/*
 * Shows one match's prediction breakdown: a header with teams, logos, score, date and venue, and
 * six categories, each with the prediction, the result and the points earned. onCreateView binds
 * the views, shows a cancelable loading dialog and sends two requests built from the same match
 * id. Each reply comes back to onSuccess or onError with its request code, which routes the header
 * reply to headerPredict and the detail reply to detailPredict. The replies may arrive in either
 * order, and only the detail path closes the dialog.
 */
package com.rentavik.mscore.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rentavik.mscore.R;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.HeaderInfoVO;
import com.rentavik.mscore.model.PredictionDetailVO;
import com.rentavik.mscore.utils.Popup;
import com.rentavik.mscore.utils.SPref;
import com.rentavik.mscore.utils.UrlComposer;

/**
 * Acts as its own VolleyResultListener, so both requests report back through the callback methods
 * below, which share the dialog and view fields.
 */
public class RevPredictionHistoryDetailFragment extends Fragment implements VolleyResultListener {

    @Bind(R.id.ivHomeTeam)
    ImageView ivHomeTeam;
    @Bind(R.id.ivAwayTeam)
    ImageView ivAwayTeam;
    @Bind(R.id.tvLeague)
    TextView tvLeague;
    @Bind(R.id.tvHomeScore)
    TextView tvHomeScore;
    @Bind(R.id.tvAwayScore)
    TextView tvAwayScore;
    @Bind(R.id.tvMatchDate)
    TextView tvMatchDate;
    @Bind(R.id.tvMatchTime)
    TextView tvMatchTime;
    @Bind(R.id.tvStadium)
    TextView tvStadium;

    /**
     * Six categories (half, full, score, goal, yellow and red), each with a predict, result and
     * point view, all filled by detailPredict.
     */
    @Bind(R.id.tvHalfPredict)
    TextView tvHalfPredict;
    @Bind(R.id.tvHalfResult)
    TextView tvHalfResult;
    @Bind(R.id.tvHalfPoint)
    TextView tvHalfPoint;
    @Bind(R.id.tvFullPredict)
    TextView tvFullPredict;
    @Bind(R.id.tvFullResult)
    TextView tvFullResult;
    @Bind(R.id.tvFullPoint)
    TextView tvFullPoint;
    @Bind(R.id.tvScorePredict)
    TextView tvScorePredict;
    @Bind(R.id.tvScoreResult)
    TextView tvScoreResult;
    @Bind(R.id.tvScorePoint)
    TextView tvScorePoint;
    @Bind(R.id.tvGoalPredict)
    TextView tvGoalPredict;
    @Bind(R.id.tvGoalResult)
    TextView tvGoalResult;
    @Bind(R.id.tvGoalPoint)
    TextView tvGoalPoint;
    @Bind(R.id.tvYellowPredict)
    TextView tvYellowPredict;
    @Bind(R.id.tvYellowResult)
    TextView tvYellowResult;
    @Bind(R.id.tvYellowPoint)
    TextView tvYellowPoint;
    @Bind(R.id.tvRedPredict)
    TextView tvRedPredict;
    @Bind(R.id.tvRedResult)
    TextView tvRedResult;
    @Bind(R.id.tvRedPoint)
    TextView tvRedPoint;

    @Bind(R.id.tvTotalPoint)
    TextView tvTotalPoint;

    @Bind(R.id.tvHomeTeam)
    TextView tvHomeTeam;
    @Bind(R.id.tvAwayTeam)
    TextView tvAwayTeam;
    /**
     * At most one of these panels is made visible, chosen by the detail reply's bonus_type. None
     * is ever hidden here, so their starting visibility comes from the layout.
     */
    @Bind(R.id.panelBonusFT)
    RelativeLayout panelBonusFT;
    @Bind(R.id.panelBonusHT)
    RelativeLayout panelBonusHT;
    @Bind(R.id.panelBonusScore)
    RelativeLayout panelBonusScore;
    @Bind(R.id.panelBonusGoalScorer)
    RelativeLayout panelBonusGoalScorer;
    @Bind(R.id.panelBonusYellow)
    RelativeLayout panelBonusYellow;
    @Bind(R.id.panelBonusRed)
    RelativeLayout panelBonusRed;
    /**
     * Five category rows are hidden together for a few tournament ids; no score row is bound, so
     * this code never hides that category.
     */
    @Bind(R.id.tableFullTime)
    TableRow tableFullTime;
    @Bind(R.id.tableHalfTime)
    TableRow tableHalfTime;
    @Bind(R.id.tableGoalScorer)
    TableRow tableGoalScorer;
    @Bind(R.id.tableYellow)
    TableRow tableYellow;
    @Bind(R.id.tableRed)
    TableRow tableRed;


    private HeaderInfoVO headerVO;
    private PredictionDetailVO detailVO;

    private static final int PREDICT_HEADER = 1;
    private static final int PREDICT_DETAIL = 2;

    /**
     * Captured in onCreateView and used afterwards for Volley and preferences. progress is created
     * there too and closed by detailPredict, onError or onDestroyView.
     */
    Activity activity;
    ProgressDialog progress;

    private int mid = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rev_detail_prediction, container, false);
        // Binding must come before anything that touches the view fields, including callbacks from
        // the requests sent below.
        ButterKnife.bind(this, view);
        activity = getActivity();
        activity.setTitle("PREDICTION HISTORY DETAIL");
        progress = Popup.showProgress(getResources().getString(R.string.text_loading), activity);
        progress.setCancelable(true);
        // The argument is stored as a String and must be a decimal integer. An absent or
        // non-numeric value makes Integer.parseInt throw before any request is sent.
        mid = Integer.parseInt(getArguments().getString("mid"));

        //load match header
        String url = UrlComposer.composeHeaderMatchDetail(mid);
        VolleySingleton.getInstance(activity).addRequestQue(PREDICT_HEADER, url, activity, RevPredictionHistoryDetailFragment.class, this);

        //load predict detail
        String url_detail = UrlComposer.composeV2HistoryDetail(mid);
        // The progress dialog is only dismissed at the end of detailPredict, or in onError when
        // this request fails, so the detail reply is what clears the loading state.
        VolleySingleton.getInstance(activity).addRequestQue(PREDICT_DETAIL, url_detail, activity, RevPredictionHistoryDetailFragment.class, this);

        return view;
    }

    /**
     * Replies still on their way would reach a fragment that has left its activity, so they are
     * cancelled, and the loading dialog they would have closed is closed here.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        VolleySingleton.getInstance(activity).getRequestQueue().cancelAll(RevPredictionHistoryDetailFragment.class);
        if (progress.isShowing()) {
            progress.dismiss();
        }
    }

    @Override
    public void onSuccess(int requestCode, String result) {
        switch (requestCode) {
            case PREDICT_HEADER:
                headerPredict(result);
                break;
            case PREDICT_DETAIL:
                detailPredict(result);
                break;
        }
    }

    @Override
    public boolean onError(int requestCode, String result) {
        // A header failure leaves the dialog for the detail reply to close; only a failed detail
        // request closes it here.
        if (requestCode == PREDICT_DETAIL && progress.isShowing()) {
            progress.dismiss();
        }
        return false;
    }

    /**
     * No work is needed when a request starts or finishes; the reply handlers manage the dialog
     * instead.
     */
    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onFinish(int requestCode) {

    }

    /**
     * Parses the detail reply, sets row visibility by tournament, colours and fills the six
     * category rows, reveals the bonus panel and shows the total, then closes the dialog. The six
     * points strings are read once up front and parsed again at each use.
     */
    private void detailPredict(String result) {
        Gson gson = new Gson();
        detailVO = gson.fromJson(result, PredictionDetailVO.class);

        String ht_p = detailVO.getCategory_half().getPoints();
        String ft_p = detailVO.getCategory_full().getPoints();
        String s_p = detailVO.getCategory_score().getPoints();
        String g_p = detailVO.getCategory_goal().getPoints();
        String y_p = detailVO.getCategory_yellow().getPoints();
        String r_p = detailVO.getCategory_red().getPoints();

        // With no saved tourid, the default 0 matches none of the listed ids, so all five rows are
        // shown.
        int tourid = SPref.getPref(activity,"tourid",0);
        // For tournament ids 374, 367 and 89, five rows are hidden and the score row stays. Any
        // other id sets them visible again.
        if (374 == tourid || 367 == tourid || 89 == tourid) {
            tableGoalScorer.setVisibility(View.GONE);
            tableYellow.setVisibility(View.GONE);
            tableRed.setVisibility(View.GONE);
            tableFullTime.setVisibility(View.GONE);
            tableHalfTime.setVisibility(View.GONE);
        } else {
            tableGoalScorer.setVisibility(View.VISIBLE);
            tableYellow.setVisibility(View.VISIBLE);
            tableRed.setVisibility(View.VISIBLE);
            tableFullTime.setVisibility(View.VISIBLE);
            tableHalfTime.setVisibility(View.VISIBLE);
        }


        // Each points string must parse as an integer here. Positive points turn the text
        // tab_selected; zero or negative points leave the layout colour, since the colour is never
        // reset. Example: "3" is coloured, "0" is not.
        if (Integer.parseInt(ht_p) > 0) {
            tvHalfPoint.setTextColor(getResources().getColor(R.color.tab_selected));
        }

        if (Integer.parseInt(ft_p) > 0) {
            tvFullPoint.setTextColor(getResources().getColor(R.color.tab_selected));
        }

        if (Integer.parseInt(s_p) > 0) {
            tvScorePoint.setTextColor(getResources().getColor(R.color.tab_selected));
        }

        if (Integer.parseInt(g_p) > 0) {
            tvGoalPoint.setTextColor(getResources().getColor(R.color.tab_selected));
        }

        if (Integer.parseInt(y_p) > 0) {
            tvYellowPoint.setTextColor(getResources().getColor(R.color.tab_selected));
        }

        if (Integer.parseInt(r_p) > 0) {
            tvRedPoint.setTextColor(getResources().getColor(R.color.tab_selected));
        }


        tvHalfPredict.setText(detailVO.getCategory_half().getPredict());
        tvHalfResult.setText(detailVO.getCategory_half().getResult());
        tvHalfPoint.setText("" + ht_p);

        tvFullPredict.setText(detailVO.getCategory_full().getPredict());
        tvFullResult.setText(detailVO.getCategory_full().getResult());
        tvFullPoint.setText("" + ft_p);

        tvScorePredict.setText(detailVO.getCategory_score().getPredict());
        tvScoreResult.setText(detailVO.getCategory_score().getResult());
        tvScorePoint.setText("" + s_p);

        tvGoalPredict.setText(detailVO.getCategory_goal().getPredict());
        // Goal, yellow and red results pass through Html.fromHtml, so markup in them is rendered
        // as styled text. The other result and predict strings are shown as plain text.
        tvGoalResult.setText(Html.fromHtml(detailVO.getCategory_goal().getResult()));
        tvGoalPoint.setText("" + g_p);

        tvYellowPredict.setText(detailVO.getCategory_yellow().getPredict());
        tvYellowResult.setText(Html.fromHtml(detailVO.getCategory_yellow().getResult()));
        tvYellowPoint.setText("" + y_p);

        tvRedPredict.setText(detailVO.getCategory_red().getPredict());
        tvRedResult.setText(Html.fromHtml(detailVO.getCategory_red().getResult()));
        tvRedPoint.setText("" + r_p);

        // bonus_type values 1 to 6 map in turn to the HT, FT, score, goal scorer, yellow and red
        // panels; any other value shows none.
        if (1 == detailVO.getBonus_type()) {
            panelBonusHT.setVisibility(View.VISIBLE);
        } else if (2 == detailVO.getBonus_type()) {
            panelBonusFT.setVisibility(View.VISIBLE);
        } else if (3 == detailVO.getBonus_type()) {
            panelBonusScore.setVisibility(View.VISIBLE);
        } else if (4 == detailVO.getBonus_type()) {
            panelBonusGoalScorer.setVisibility(View.VISIBLE);
        } else if (5 == detailVO.getBonus_type()) {
            panelBonusYellow.setVisibility(View.VISIBLE);
        } else if (6 == detailVO.getBonus_type()) {
            panelBonusRed.setVisibility(View.VISIBLE);
        }

        // The catch swallows any exception from the sum and leaves the total text as laid out,
        // while finally still closes the dialog.
        try {

            // Example: points "1", "3", "0", "2", "0", "0" add to 6, shown as "6" in the
            // profile_bar_number colour.
            int total = Integer.parseInt(detailVO.getCategory_half().getPoints())
                    + Integer.parseInt(detailVO.getCategory_full().getPoints())
                    + Integer.parseInt(detailVO.getCategory_score().getPoints())
                    + Integer.parseInt(detailVO.getCategory_goal().getPoints())
                    + Integer.parseInt(detailVO.getCategory_yellow().getPoints())
                    + Integer.parseInt(detailVO.getCategory_red().getPoints());
            tvTotalPoint.setTextColor(getResources().getColor(R.color.profile_bar_number));
            tvTotalPoint.setText("" + total);

        } catch (Exception e) {
        } finally {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }

    }

    /**
     * Parses the header reply and fills the logos and match texts. It may run before or after
     * detailPredict, since the two write different views.
     */
    private void headerPredict(String result) {
        Gson gson = new Gson();
        headerVO = gson.fromJson(result, HeaderInfoVO.class);

        //load team url
        Glide.with(this)
                .load(UrlComposer.composeImageV2(headerVO.getHome_url(), 200))
                .into(ivHomeTeam);
        // Glide.with(this) ties both logo loads to the fragment's lifecycle. The 200 is passed to
        // composeImageV2 along with each team's image URL.
        Glide.with(this)
                .load(UrlComposer.composeImageV2(headerVO.getAway_url(), 200))
                .into(ivAwayTeam);


        tvLeague.setText(headerVO.getTournament_name());

        tvHomeTeam.setText(headerVO.getHome_team());
        tvAwayTeam.setText(headerVO.getAway_team());

        tvHomeScore.setText(headerVO.getHome_score());
        tvAwayScore.setText(headerVO.getAway_score());

        tvMatchDate.setText(headerVO.getMatch_date());
        tvMatchTime.setText(headerVO.getMatch_time());
        tvStadium.setText(headerVO.getStadium_name());


    }

}

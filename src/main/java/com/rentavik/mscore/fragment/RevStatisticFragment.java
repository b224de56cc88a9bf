/*
 * Shows a leaderboard of predictors in a RecyclerView. onCreateView binds the views, shows a
 * loading dialog, attaches an adapter to an empty list and queues one request under code
 * GET_LEADERBOARD. The request layer then calls onSuccess or onError with that code. A successful
 * body is parsed with Gson into a LeaderboardModel, flattened into LeaderboardVO rows with ranks
 * and a marked 'you' row, and handed to the adapter. The dialog is closed on either outcome.
 */
package com.rentavik.mscore.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rentavik.mscore.R;
import com.rentavik.mscore.adapter.RevLeaderboardAdapter;
import com.rentavik.mscore.bundle.LeaderboardModel;
import com.rentavik.mscore.bundle.LeaderboardVO;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.utils.Api;
import com.rentavik.mscore.utils.Popup;

import java.util.ArrayList;
import java.util.List;

public class RevStatisticFragment extends Fragment implements VolleyResultListener {
    /**
     * Passed with the request and matched in onSuccess to tell which call a response belongs to.
     */
    private static final int GET_LEADERBOARD = 1; //Integer request_code
    Activity activity;

    @Bind(R.id.rvLeaderboard)
    RecyclerView rv;
    private RecyclerView.LayoutManager rvLayoutManager;

    /**
     * Rows for leaderboardAdapter; convertSingleLevelVO assigns a new list here, so the adapter
     * receives the rebuilt rows through setData.
     */
    List<LeaderboardVO> listVO;
    RevLeaderboardAdapter leaderboardAdapter;

    ProgressDialog progress;

    LayoutInflater inflater;
    int reload;
    boolean needAuth = false;
    final int TYPE_HEADER = 1;
    final int TYPE_CONTENT = 2;

    LeaderboardModel leaderboardModel;

    public RevStatisticFragment() {
    }

    /**
     * Builds one content row per entry, ranked by list position from 1, then marks the current
     * user. Example: three entries with the user's uid on the second give ranks 1, 2, 3, and row 2
     * is renamed 'you' with isYour 1. If the uid is positive and on no row, an extra row ranked
     * with the server's current_rank is appended; an empty list gets that row whatever the uid. An
     * exception is printed and leaves listVO as far as it was built.
     */
    private void convertSingleLevelVO(LeaderboardModel leaderboardModel) {
        try {

            boolean userNotListed = false;
            listVO = new ArrayList<>();
            for (int i = 0; i < leaderboardModel.getList().size(); i++) {
                LeaderboardVO leaderVO = new LeaderboardVO();
                leaderVO.setType(TYPE_CONTENT);
				leaderVO.setRank("" + (i + 1));
                leaderVO.setIsYour(0);
                leaderVO.setUid(leaderboardModel.getList().get(i).getUid());
                leaderVO.setName(leaderboardModel.getList().get(i).getName());
                leaderVO.setTotal_points(leaderboardModel.getList().get(i).getTotal_points());
                leaderVO.setAccuracy(leaderboardModel.getList().get(i).getAccuracy());
                leaderVO.setTotal_right(leaderboardModel.getList().get(i).getTotal_right());
                leaderVO.setTotal_wrong(leaderboardModel.getList().get(i).getTotal_wrong());

                listVO.add(leaderVO);
            }

            // Stops at the first match; the last-index branch flags the user as missing only when
            // the uid is above zero.
            for (int i = 0; i < listVO.size(); i++) {
                if (listVO.get(i).getUid() == leaderboardModel.getUid()) {
                    listVO.get(i).setName("you");
                    listVO.get(i).setIsYour(1);
                    break;
                } else if (i == listVO.size() - 1) {
                    if (listVO.get(i).getUid() != leaderboardModel.getUid() && leaderboardModel.getUid() > 0) {
                        userNotListed = true;
                        break;
                    }
                }
            }

            // The current user is not in the list: append their own entry
            if (userNotListed == true || listVO.size() == 0) {
                LeaderboardVO youVO = new LeaderboardVO();
                youVO.setType(TYPE_CONTENT);
                youVO.setRank("" + leaderboardModel.getCurrent_rank());
                youVO.setIsYour(1);
                youVO.setUid(leaderboardModel.getUid());
                youVO.setName("you");
                youVO.setTotal_points(leaderboardModel.getTotal_points());
                youVO.setAccuracy("" + leaderboardModel.getAccuracy());
                youVO.setTotal_right(leaderboardModel.getTotal_right());
                youVO.setTotal_wrong(leaderboardModel.getTotal_wrong());

                listVO.add(youVO);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLeaderboard() {

        String url = Api.getPredictorList();
        VolleySingleton.getInstance(activity.getApplicationContext()).addRequestQue(GET_LEADERBOARD, url, activity, RevStatisticFragment.class, this);
    }

    /**
     * Parses the body and rebuilds the rows when it carries a list. A parse exception is caught
     * with no further action, and the finally block closes the dialog in every case.
     */
    private void successLeaderboard(String response) {
        try {
            Gson gson = new Gson();
            leaderboardModel = gson.fromJson(response, LeaderboardModel.class);
            if (leaderboardModel.getList() != null) {
                listVO.clear();
                convertSingleLevelVO(leaderboardModel);

                // After conversion listVO is empty only if convertSingleLevelVO threw before
                // adding a row, and then the adapter keeps its previous rows.
                if(listVO.size() > 0){
                    leaderboardAdapter.setData(listVO);
                }
            }
        } catch (Exception e) {

        } finally {
            if (progress.isShowing())
                progress.dismiss();
        }
    }

    /**
     * Views must be bound before rv is used, and the adapter and layout manager are attached
     * before the request is queued so the response has a list to fill.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rev_statistic_fragment, container, false);
        activity = getActivity();
        ButterKnife.bind(this, view);

        activity.setTitle("STATISTIC PREDICTION");
		
		// The dialog is shown before the request is queued and is closed in successLeaderboard,
		// or in onError when the request fails; setCancelable lets the user close it sooner.
		progress = Popup.showProgress(getResources().getString(R.string.text_loading), activity);
        progress.setCancelable(true);

        rv.setHasFixedSize(true);
        listVO = new ArrayList<LeaderboardVO>();

		leaderboardAdapter = new RevLeaderboardAdapter(activity, listVO);
        rv.setAdapter(leaderboardAdapter);

        rvLayoutManager = new LinearLayoutManager(activity);
        rv.setLayoutManager(rvLayoutManager);
        getLeaderboard();
        return view;
    }

    @Override
    public void onStart(int request_code) {

    }

    /**
     * Routes by request code; any other code is ignored.
     */
    @Override
    public void onSuccess(int request_code, String response) {
        switch (request_code) {
            case GET_LEADERBOARD:
                successLeaderboard(response);
                break;

            default:
                break;
        }
    }

    @Override
    public void onFinish(int request_code) {

    }

    /**
     * Closes the loading dialog for any failed request; the list keeps whatever it showed before.
     */
    @Override
    public boolean onError(int request_code, String response) {
        if (progress.isShowing())
            progress.dismiss();
        return false;
    }
}

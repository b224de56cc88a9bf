/*
 * Shows the current live matches in a RecyclerView. onCreateView opens a cancelable progress
 * dialog, builds the adapter on an empty list and queues one request through VolleySingleton. The
 * reply returns through the VolleyResultListener callbacks, where onSuccess routes GET_LIVE_MATCH
 * to successLiveMatch. That method parses the reply, refills the list the adapter already holds,
 * then closes the dialog.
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
import com.rentavik.mscore.adapter.RevLiveMatchAdapter;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.LiveMatchModel;
import com.rentavik.mscore.model.LiveMatchVO;
import com.rentavik.mscore.utils.Popup;
import com.rentavik.mscore.utils.UrlComposer;

import java.util.ArrayList;
import java.util.List;

public class RevLiveMatchFragment extends Fragment implements VolleyResultListener {
    @Bind(R.id.rvLiveMatch) RecyclerView rv;
    private RecyclerView.LayoutManager rvLayoutManager;
    private RecyclerView.Adapter rvAdapter;
    RevLiveMatchAdapter liveAdapter;
    private Activity activity;
    /**
     * Request code sent with the live request and matched in onSuccess.
     */
    private static final int GET_LIVE_MATCH = 1;
    ProgressDialog progress;
    List<LiveMatchVO> listVO;
    LiveMatchModel liveModel;
    @Override
    public void onStart(int requestCode) {
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        switch (requestCode){
            case GET_LIVE_MATCH:
                successLiveMatch(response);
                break;
        }
    }

    @Override
    public boolean onError(int requestCode, String message) {
        return false;
    }

    @Override
    public void onFinish(int requestCode) {
    }


    private void getLiveMatch(){
        String url = UrlComposer.composeLiveV2();

        VolleySingleton.getInstance(activity.getApplicationContext()).addRequestQue(GET_LIVE_MATCH, url, activity, RevLiveMatchFragment.class, this);
    }
    private void successLiveMatch(String json){
        try {
            liveModel = new Gson().fromJson(json, LiveMatchModel.class);
            // A reply without a list leaves the shown matches untouched.
            if (liveModel.getList() != null){
                listVO.clear();
                listVO.addAll(liveModel.getList());
                // setData runs only when at least one match came back.
                if (listVO.size() > 0){
                    liveAdapter.setData(listVO);
                }
            }
        } catch (Exception e) {
            // an unparsable response leaves the current list as it is
        }finally {
            // Closes the dialog after success, a parse failure or a missing list alike.
            if (progress.isShowing()) progress.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rev_live_match, container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        activity.setTitle("LIVE MATCH");
        progress = Popup.showProgress(getResources().getString(R.string.text_loading), activity);
        // Lets a back press close the spinner while the request still runs.
        progress.setCancelable(true);
        liveModel = new LiveMatchModel();
        // Created before the adapter, which keeps this list and so sees later refills.
        listVO = new ArrayList<LiveMatchVO>();
        rv.setHasFixedSize(true);
        liveAdapter = new RevLiveMatchAdapter(listVO, activity);
        rv.setAdapter(liveAdapter);
        rvLayoutManager = new LinearLayoutManager(activity);

        rv.setLayoutManager(rvLayoutManager);
        getLiveMatch();
        return view;
    }
}

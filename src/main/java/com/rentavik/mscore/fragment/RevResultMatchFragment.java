/*
 * Shows finished match results for one league chosen from a spinner. onCreateView binds the views,
 * builds the progress dialog and an empty adapter, then requests the league list. onSuccess routes
 * each reply by request id: the league reply fills the spinner and restores the last chosen
 * position, and each selection requests that league's results. The results reply is flattened into
 * header, match and footer rows, and a ViewSwitcher flips between the list and a no-data panel.
 * The progress dialog, listSingleVO and the bound views are shared by these callbacks, which all
 * assume onCreateView has already run.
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
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rentavik.mscore.R;
import com.rentavik.mscore.adapter.LeagueAdapter;
import com.rentavik.mscore.adapter.RevResultAdapterNew;
import com.rentavik.mscore.bundle.LeagueListBundle;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.ListMatchV2Model;
import com.rentavik.mscore.model.SingleVO;
import com.rentavik.mscore.utils.Popup;
import com.rentavik.mscore.utils.SPref;
import com.rentavik.mscore.utils.UrlComposer;

import java.util.ArrayList;
import java.util.List;

public class RevResultMatchFragment extends Fragment implements VolleyResultListener {

    /**
     * Request ids passed to VolleySingleton and echoed back to onSuccess, which uses them to pick
     * the reply handler.
     */
    private static final int GET_TOURNAMENT = 0;
    private static final int GET_LIST_RESULT = 1;

    @Bind(R.id.vSwitcher)
    ViewSwitcher vSwitcher;
    @Bind(R.id.spLeague)
    Spinner spLeague;
    @Bind(R.id.rvResult)
    RecyclerView rv;
    @Bind(R.id.panelNoData)
    RelativeLayout panelNoData;

    RevResultAdapterNew revResultAdapterNew;
    int tid, reload;
    boolean needAuth = false;

    Activity sharedActivity;
    private LeagueListBundle listLeagueVO;
    private LeagueAdapter adapter;
    private ListMatchV2Model listModel;
    private RecyclerView.LayoutManager rvLayoutManager;
    List<SingleVO> listSingleVO;
    TextView tvLeague;

    ProgressDialog progress;

    /**
     * Row type tags that convertSingleLevelData stores in each SingleVO.
     */
    final int TYPE_HEADER = 1;
    final int TYPE_CONTENT = 2;
    final int TYPE_FOOTER = 3;


    /**
     * Replaces listSingleVO with one flat list. Each date group gets a header carrying the date,
     * then one content row per match, then a footer after the group's last match. Example: groups
     * of 2 and 1 matches give H, C, C, F, H, C, F, which is seven rows. A group with no matches
     * gets only its header, because the footer is added inside the match loop.
     */
    private void convertSingleLevelData(ListMatchV2Model model) {
        //convert model to a flat list of SingleVO rows
        listSingleVO = new ArrayList<>();

        for (int i = 0; i < model.list.size(); i++) {

            //HEADER
            SingleVO singleHeaderVO = new SingleVO();
            singleHeaderVO.setType(TYPE_HEADER);
            singleHeaderVO.setHeader_date(model.list.get(i).mdate);
            listSingleVO.add(singleHeaderVO);


            for (int j = 0; j < model.list.get(i).mlist.size(); j++) {
                //CONTENT

                SingleVO singleContentVO = new SingleVO();
                singleContentVO.setType(TYPE_CONTENT);
                singleContentVO.setMatch_time(model.list.get(i).mlist.get(j).getMatch_time());
                singleContentVO.setMatch_id(model.list.get(i).mlist.get(j).getMatch_id());
                singleContentVO.setHome_team(model.list.get(i).mlist.get(j).getHome_team());
                singleContentVO.setAway_team(model.list.get(i).mlist.get(j).getAway_team());
                singleContentVO.setHome_score(model.list.get(i).mlist.get(j).getHome_score());
                singleContentVO.setAway_score(model.list.get(i).mlist.get(j).getAway_score());
                singleContentVO.setContent_date(model.list.get(i).mlist.get(j).getHari());
                singleContentVO.setStatus(model.list.get(i).mlist.get(j).getStatus());
                listSingleVO.add(singleContentVO);

                if (j == model.list.get(i).mlist.size() - 1) {
                    //FOOTER
                    SingleVO singleFooterVO = new SingleVO();
                    singleFooterVO.setType(TYPE_FOOTER);
                    listSingleVO.add(singleFooterVO);
                }
            }
        }
    }

    private void getTournament(){
        String url = UrlComposer.composeLeagueV2();
        VolleySingleton.getInstance(sharedActivity.getApplicationContext()).addRequestQue(GET_TOURNAMENT, url, sharedActivity, RevUpcomingMatchFragment.class, this);
    }

    private void getV2ListMatch(int leagueId){
        String url = UrlComposer.composeV2ListResultMatch(leagueId);
        VolleySingleton.getInstance(sharedActivity.getApplicationContext()).addRequestQue(GET_LIST_RESULT, url, sharedActivity, RevUpcomingMatchFragment.class, this);
    }

    /**
     * Parses the results reply and hands the rows to the adapter. A null or empty list leaves
     * listSingleVO as it was, which after a spinner selection is a fresh empty list. Any
     * exception, such as a missing list field, is swallowed, and the finally block only closes the
     * progress dialog.
     */
    private void successGetListResult(String response) {
        try {
            listModel = new Gson().fromJson(response, ListMatchV2Model.class);

            if (listModel != null && listModel.list.size() > 0) {
                convertSingleLevelData(listModel);
            }

            if(listModel != null) {
                if(progress.isShowing()) {
                    progress.dismiss();
                }

                // A status of nok, in any letter case, means no results: the adapter gets an empty
                // list and the switcher moves to the no-data panel.
                if (listModel.status != null && listModel.status.toLowerCase().equals("nok")) {
                    listSingleVO = new ArrayList<>();
                    revResultAdapterNew.setData(listSingleVO);
                    // Both branches check the current view first, so repeated replies don't step
                    // the switcher past the intended child. They rely on showNext reaching
                    // panelNoData and showPrevious reaching rv.
                    if(vSwitcher.getCurrentView() != panelNoData){
                        vSwitcher.showNext();
                    }
                } else {
                    revResultAdapterNew.setData(listSingleVO);
                    if(vSwitcher.getCurrentView() != rv){
                        vSwitcher.showPrevious();
                    }
                }
            }

        } catch (Exception e) {

        } finally {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    /**
     * Parses the league list and installs it in the spinner with a selection listener. The finally
     * block then reselects the saved position, and it runs even when parsing fails.
     */
    private void successGetTournament(String response) {
        try {
            listLeagueVO = new Gson().fromJson(response, LeagueListBundle.class);

            if(listLeagueVO.getList() != null){
                adapter = new LeagueAdapter(sharedActivity, android.R.layout.simple_spinner_item, listLeagueVO.getList());
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spLeague.setAdapter(adapter);
                spLeague.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Clears the rows before the request, so a reply with an empty list shows
                        // nothing instead of the previous league's matches.
                        listSingleVO = new ArrayList<SingleVO>();
                        if (!progress.isShowing()) {
                            progress.show();
                        }
                        // The spinner passes the adapter's item id, which is used here as the
                        // league id for the results URL; the int cast drops the long's upper bits.
                        int league_id = (int) id;

                        // Saved so the next league-list load can restore this choice in finally.
                        SPref.setPref(sharedActivity, "lasttourpos", position);
                        tvLeague.setText(adapter.getItem(position).getName());

                        getV2ListMatch(league_id);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

        }catch(Exception e){

        } finally{
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            spLeague.setSelection(SPref.getPref(sharedActivity, "lasttourpos", 0));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.rev_result_fragment, container, false);

        sharedActivity = getActivity();
        ButterKnife.bind(this, view);

        sharedActivity.setTitle("LAST MATCH");
        // Created once here. Every reply and error handler calls isShowing on it, so they need
        // onCreateView to have run first.
        progress = Popup.showProgress(getResources().getString(R.string.text_loading), sharedActivity);
        progress.setCancelable(true);

        rv.setHasFixedSize(true);

        listSingleVO = new ArrayList<>();

        revResultAdapterNew = new RevResultAdapterNew(sharedActivity, listSingleVO);
        rv.setAdapter(revResultAdapterNew);
        rvLayoutManager = new LinearLayoutManager(sharedActivity);
        rv.setLayoutManager(rvLayoutManager);

        tvLeague = (TextView) view.findViewById(R.id.tvLeague);
        // The id argument must be a numeric string; a missing argument bundle or a non-numeric
        // value throws here.
        tid = Integer.parseInt(getArguments().getString("id"));

        // Starts the chain: the league reply sets up the spinner, and a selection in it triggers
        // the results request.
        getTournament();

        return view;
    }

    @Override
    public void onStart(int requestId) {

    }

    @Override
    public void onFinish(int requestId) {

    }

    @Override
    public boolean onError(int requestId, String error) {
        // Closes the loading dialog for either request id, so a failed fetch doesn't leave it on
        // screen.
        if (progress.isShowing()) {
            progress.dismiss();
        }
        return false;
    }

    @Override
    public void onSuccess(int requestId, String response) {
        switch (requestId) {
            case GET_TOURNAMENT:
                successGetTournament(response);
                break;
            case GET_LIST_RESULT:
                successGetListResult(response);
                break;
        }
    }
}

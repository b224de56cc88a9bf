/*
 * Lists upcoming matches for a league the user picks from a spinner. onCreateView sets up the
 * views, saves the 'id' argument as the tournament id and requests the league list.
 * successGetTournament fills the spinner and restores the last chosen position; each selection
 * saves the tournament id and position in SPref and requests that league's matches.
 * successGetUpcoming flattens the date-grouped response into header, content and footer rows and
 * switches between the list and a no-data panel. Request codes 0 and 1 tell the two responses
 * apart in onSuccess.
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
import com.rentavik.mscore.adapter.RevUpcomingAdapterNew;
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

public class RevUpcomingMatchFragment extends Fragment implements VolleyResultListener {

    private static final int GET_TOURNAMENT = 0; //Integer request_code
    private static final int GET_UPCOMING = 1; //Integer request_code

    Activity sharedActivity;
    @Bind(R.id.rvUpcoming)
    RecyclerView rv;
    private RecyclerView.LayoutManager rvLayoutManager;

    RevUpcomingAdapterNew revUpcomingAdapterNew;
    List<SingleVO> listSingleVO;

    ProgressDialog progress;

    @Bind(R.id.panelNoData)
    RelativeLayout panelNoData;
    @Bind(R.id.vSwitcher)
    ViewSwitcher vSwitcher;

    int reload;
    boolean needAuth = false;
    final int TYPE_HEADER = 1;
    final int TYPE_CONTENT = 2;
    final int TYPE_FOOTER = 3;

    private LeagueListBundle listLeagueVO;

    private ListMatchV2Model listModel;

    private LeagueAdapter adapter;
    TextView tvLeague;

    @Bind(R.id.spLeague)
    Spinner spLeague;

    /**
     * Parsed from the fragment argument and read only in onCreateView; each spinner choice passes
     * its own id to the match request.
     */
    int tid;

    public RevUpcomingMatchFragment() {
    }

    /**
     * Flattens date groups into one row list: a header with the group's date, one content row per
     * match, and a footer after the group's last match. Example: groups with 2 and 1 matches give
     * header, content, content, footer, header, content, footer, 7 rows. A group with no matches
     * gets a header and no footer.
     */
    private void convertSingleLevelData(ListMatchV2Model listModelV2) {
        listSingleVO = new ArrayList<SingleVO>();
        for (int i = 0; i < listModelV2.list.size(); i++) {
            SingleVO headerVO = new SingleVO();
            headerVO.setType(TYPE_HEADER);
            headerVO.setHeader_date(listModelV2.list.get(i).mdate);

            listSingleVO.add(headerVO);

            for (int j = 0; j < listModelV2.list.get(i).mlist.size(); j++) {
                SingleVO contentVO = new SingleVO();
                contentVO.setType(TYPE_CONTENT);
                contentVO.setMatch_time(listModelV2.list.get(i).mlist.get(j).getMatch_time());
                contentVO.setMatch_id(listModelV2.list.get(i).mlist.get(j).getMatch_id());
                contentVO.setHome_team(listModelV2.list.get(i).mlist.get(j).getHome_team());
                contentVO.setAway_team(listModelV2.list.get(i).mlist.get(j).getAway_team());
                contentVO.setContent_date(listModelV2.list.get(i).mlist.get(j).getHari());
                contentVO.setStatus(listModelV2.list.get(i).mlist.get(j).getStatus());

                listSingleVO.add(contentVO);

                if (j == listModelV2.list.get(i).mlist.size() - 1) {
                    SingleVO footerVO = new SingleVO();
                    footerVO.setType(TYPE_FOOTER);

                    listSingleVO.add(footerVO);
                }
            }
        }

    }

    /**
     * Get all registered tournament
     */

    private void getTournament() {
        String url = UrlComposer.composeLeagueV2();
        VolleySingleton.getInstance(sharedActivity.getApplicationContext()).addRequestQue(GET_TOURNAMENT, url, sharedActivity, RevUpcomingMatchFragment.class, this);
    }

    /**
     * Get all upcoming match for registered tournament
     */
    private void getV2ListUpcoming(int tid) {
        String url = UrlComposer.composeV2ListUpcomingMatch(tid);
        VolleySingleton.getInstance(sharedActivity.getApplicationContext()).addRequestQue(GET_UPCOMING, url, sharedActivity, RevUpcomingMatchFragment.class, this);
    }


    /**
     * Parses the league list and, if present, installs a new spinner adapter and selection
     * listener. The finally block runs even when parsing fails and restores the saved position, 0
     * when none was saved. The loading dialog is left open here; it is closed when the match
     * request started from the selection listener succeeds or fails.
     */
    private void successGetTournament(String response) {
        try {
            Gson gson = new Gson();
            listLeagueVO = gson.fromJson(response, LeagueListBundle.class);
            if (listLeagueVO.getList() != null) {
                adapter = new LeagueAdapter(sharedActivity, android.R.layout.simple_spinner_item, listLeagueVO.getList());

                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spLeague.setAdapter(adapter);
                spLeague.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // Resets the rows so an empty response for this league does not show the
                        // previous league's matches; the dialog is shown again if it was closed.
                        listSingleVO = new ArrayList<SingleVO>();
                        if (!progress.isShowing()) {
                            progress.show();
                        }
                        // The id reported for the chosen row, narrowed to int; it is saved as
                        // 'tourid' and the position as 'lasttourpos', which the finally block
                        // below reads to restore the same league.
                        int tournamentId = (int) id;

                        SPref.setPref(sharedActivity, "tourid", tournamentId);
                        SPref.setPref(sharedActivity, "lasttourpos", position);
                        tvLeague.setText(adapter.getItem(position).getName());

                        getV2ListUpcoming(tournamentId);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }

        } catch (Exception e) {

        } finally {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            spLeague.setSelection(SPref.getPref(sharedActivity, "lasttourpos", 0));
        }

    }


    /**
     * Converts only when the list is non-empty; otherwise the rows reset by the last selection are
     * kept. A status of 'nok', compared case-insensitively, replaces them with an empty list and
     * shows panelNoData; any other status shows the rows and brings rv back. Each switch happens
     * only when the other view is current, so repeated responses of the same kind do not toggle
     * the switcher. A null list throws inside the try, the exception is printed, and the finally
     * block still closes the dialog.
     */
    private void successGetUpcoming(String response) {
        try {
            Gson gson = new Gson();
            listModel = gson.fromJson(response, ListMatchV2Model.class);

            if (listModel != null) {
                if (listModel.list.size() > 0) {
                    convertSingleLevelData(listModel);
                }

            }
            if (listModel != null) {
                if (progress.isShowing()) progress.dismiss();

                if (listModel.status != null && listModel.status.toLowerCase().equals("nok")) {
                    listSingleVO = new ArrayList<>();
                    revUpcomingAdapterNew.setData(listSingleVO);
                    if (vSwitcher.getCurrentView() != panelNoData) vSwitcher.showNext();

                } else {
                    revUpcomingAdapterNew.setData(listSingleVO);
                    if (vSwitcher.getCurrentView() != rv) vSwitcher.showPrevious();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (progress.isShowing()) progress.dismiss();
        }

    }


    /**
     * getArguments must be non-null and its 'id' must be a decimal integer string, as
     * Integer.parseInt throws otherwise; tvLeague has no binding, so it is looked up directly.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rev_upcoming_fragment, container, false);
        sharedActivity = getActivity();
        ButterKnife.bind(this, view);

        listLeagueVO = new LeagueListBundle();

        sharedActivity.setTitle("UPCOMING MATCH");
        tvLeague = (TextView) view.findViewById(R.id.tvLeague);

        progress = Popup.showProgress(getResources().getString(R.string.text_loading), sharedActivity);
        progress.setCancelable(true);


        rv.setHasFixedSize(true);
        listSingleVO = new ArrayList<>();
        revUpcomingAdapterNew = new RevUpcomingAdapterNew(sharedActivity, listSingleVO);
        rv.setAdapter(revUpcomingAdapterNew);

        rvLayoutManager = new LinearLayoutManager(sharedActivity);
        rv.setLayoutManager(rvLayoutManager);

        tid = Integer.parseInt(getArguments().getString("id"));
        SPref.setPref(sharedActivity, "tourid", tid);

        getTournament();

        return view;
    }

    @Override
    public void onStart(int request_code) {

    }

    /**
     * Routes each response by the code it was queued with; unknown codes are dropped.
     */
    @Override
    public void onSuccess(int request_code, String response) {
        switch (request_code) {
            case GET_TOURNAMENT:
                successGetTournament(response);
                break;
            case GET_UPCOMING:
                successGetUpcoming(response);
                break;

            default:
                break;
        }
    }

    @Override
    public void onFinish(int request_code) {

    }

    /**
     * Closes the dialog for either request code; a failed league request leaves the spinner
     * without entries, and a failed match request leaves the previous rows shown.
     */
    @Override
    public boolean onError(int request_code, String response) {
        if (progress.isShowing()) progress.dismiss();
        return false;
    }
}

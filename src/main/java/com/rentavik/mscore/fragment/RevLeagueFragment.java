/*
 * Lists football leagues and, on a tap, opens either that league's match schedule or its results,
 * chosen by the 'type' argument. onCreateView shows a progress dialog and starts LeagueLoader,
 * which fetches and parses the league list off the main thread. When the server answers that
 * authentication is needed, a new loader authenticates before fetching again. A missing list
 * offers a retry or a return to the football menu. The loader in flight is kept in loader so
 * onDestroyView can cancel it, and leagueList holds the shown rows for onItemClick.
 */
package com.rentavik.mscore.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.rentavik.mscore.App;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.adapter.RevLeagueAdapter;
import com.rentavik.mscore.bundle.LeagueItemModel;
import com.rentavik.mscore.bundle.LeagueListBundle;
import com.rentavik.mscore.utils.Api;
import com.rentavik.mscore.utils.C;
import com.rentavik.mscore.utils.ConnHelper;
import com.rentavik.mscore.utils.DeviceInfo;
import com.rentavik.mscore.utils.Popup;

import java.net.MalformedURLException;
import java.util.List;

public class RevLeagueFragment extends Fragment implements AdapterView.OnItemClickListener {
    RevLeagueAdapter scheduleAdapter;
    ListView          scheduleList;
    String            type;
    Activity          mainAct;
    ProgressDialog    progress;
    /**
     * Set by each load from the server's error text and read by the next load, which authenticates
     * first when it is true.
     */
    boolean           needAuth  = false;
    /**
     * Counts re-runs made for authentication; it is never reset, so at most three happen per
     * fragment.
     */
    int               reload    = 0;
    int userId =0;
    List<LeagueItemModel> leagueList;
    DeviceInfo deviceInfo;
    /**
     * The latest league load, cancelled when the view goes.
     */
    AsyncTask<Void, Void, Void> loader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.rev_league, container, false);
        ButterKnife.bind(this, view);
        mainAct = getActivity();
        // The title follows a static flag of RevMainMenuFragment: 1 gives the upcoming title, any
        // other value the last match title.
        if (RevMainMenuFragment.IS_UPCOMING == 1) {
            mainAct.setTitle("UPCOMING MATCH");
        } else {
            mainAct.setTitle("LAST MATCH");
        }
        deviceInfo=new DeviceInfo(mainAct);
        progress = Popup.showProgress(getResources().getString(R.string.text_loading), mainAct);
        scheduleList = (ListView) view.findViewById(R.id.lv_football_schedule);
        scheduleList.setOnItemClickListener(this);
        scheduleAdapter = new RevLeagueAdapter(mainAct, deviceInfo.getScaledSize(115));
        // Arguments must carry 'type'; only 'schedule' and 'lastMatch' lead anywhere in
        // onItemClick, other values make taps do nothing.
        type = getArguments().getString("type");
        loader = new LeagueLoader().execute();
        return view;
    }

    class LeagueLoader extends AsyncTask<Void, Void, Void> {
        LeagueListBundle leagueBundle;

        @Override
        protected Void doInBackground(Void... v) {
            try {
                // Authentication runs here, off the main thread, before the request that needs it.
                if (needAuth)
                    C.authenticate(mainAct);
                leagueBundle = C.parse(new ConnHelper().getInputStream(Api.getLeagueListUrl()), LeagueListBundle.class);
                // The match ignores case, and a null error clears the flag.
                needAuth = leagueBundle.error != null && "need auth".equalsIgnoreCase(leagueBundle.error);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            // Example: the first load answers 'need auth', reload goes from 0 to 1 and a new
            // loader authenticates and fetches again; after the third such re-run, a further 'need
            // auth' falls to the else branch, where a missing list brings up the error dialog.
            if (needAuth && reload < 3) {
                reload++;
                loader = new LeagueLoader().execute();
            } else {
                if (leagueBundle != null && leagueBundle.list != null) {
                    leagueList = leagueBundle.list;
                    scheduleAdapter.setData(leagueBundle);
                    // The adapter is attached only once data is set, so the list stays empty until
                    // a load succeeds.
                    scheduleList.setAdapter(scheduleAdapter);
                    if (progress.isShowing()) progress.dismiss();
                } else {
                    if (progress.isShowing()) progress.dismiss();
                    // The first button shows the dialog again and retries; the second leaves for
                    // the football menu.
                    Popup.showSuccessAction(R.string.err_text_no_connection
                            , new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface d, int w) {
                                    progress.show();
                                    loader = new LeagueLoader().execute();
                                }
                            }, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface d, int w) {
                                    ((MainActivity) mainAct).changePage(App.PAGE_FOOTBALL_MENU);
                                }
                            }
                            , mainAct
                    );
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((MainActivity) mainAct).currLeagueName = leagueList.get(position).name;
        ((MainActivity) mainAct).currLeagueImage = leagueList.get(position).img_url;
        // Position indexes leagueList, the same rows given to the adapter; the row id goes to the
        // next page as a string.
        if (type.equals("schedule")) {
            ((MainActivity) mainAct).changePage(App.PAGE_FOOTBALL_MATCH_LIST, "" + id);
        } else if (type.equals("lastMatch")) {
            ((MainActivity) mainAct).changePage(App.PAGE_FOOTBALL_RESULT_MATCH, "" + id);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running would fill the list and show its dialogs on a screen already left.
        if (loader != null) loader.cancel(true);
        // The dialog would otherwise stay up after the list view is gone.
        if (progress.isShowing()) progress.dismiss();
    }
}

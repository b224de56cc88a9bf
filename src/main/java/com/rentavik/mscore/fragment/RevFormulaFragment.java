/*
 * Shows one Formula 1 standings page: a header with year, event, place and date; a RecyclerView of
 * position, racer, team and points rows; and previous/next buttons. FormulaPageLoader fetches the
 * default page when the view is created, and the buttons set the static MODE and start
 * FormulaNextPrevLoader for the adjacent page. Both loaders parse in the background and rebuild
 * listVO through convertDataVO. Their onPostExecute then retries after an auth request, fills the
 * header, buttons and adapter, or offers a retry dialog. The field loader always holds the task
 * started last, so onDestroyView can cancel it.
 */
package com.rentavik.mscore.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rentavik.mscore.App;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.adapter.RevMotogpFormulaAdapter;
import com.rentavik.mscore.bundle.MotoFormulaPageBundle;
import com.rentavik.mscore.model.RevMotogpFormulaVO;
import com.rentavik.mscore.utils.Api;
import com.rentavik.mscore.utils.C;
import com.rentavik.mscore.utils.ConnHelper;
import com.rentavik.mscore.utils.Popup;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

public class RevFormulaFragment extends Fragment {


    @Bind(R.id.tvMatchDate)
    TextView tvMatchDate;
    @Bind(R.id.tvYear)
    TextView tvYear;
    @Bind(R.id.tvEvent)
    TextView tvEvent;
    @Bind(R.id.tvPlace)
    TextView tvPlace;
    @Bind(R.id.rvF1)
    RecyclerView rvF1;
    @Bind(R.id.ibPrev)
    ImageButton ibPrev;
    @Bind(R.id.ibNext)
    ImageButton ibNext;

    Activity mainAct;
    ProgressDialog progress;
    /**
     * The loader started last, cancelled when the view goes.
     */
    AsyncTask<Void, Void, Void> loader;
    boolean needAuth = false;
    /**
     * Auth retry count shared by both loader kinds; once it reaches 3 no more retries start.
     */
    int reload;
    /**
     * Row types for the adapter; convertDataVO marks every row TYPE_CONTENT.
     */
    final int TYPE_HEADER = 1;
    final int TYPE_CONTENT = 2;
    // "p" requests the previous page, "n" the next one
    private static String MODE = "p";

    RevMotogpFormulaAdapter revMotogpFormulaAdapter;
    List<RevMotogpFormulaVO> listVO;

    private RecyclerView.LayoutManager rvLayoutManager;

    /**
     * Builds a fresh list rather than clearing the old one, and onPostExecute hands it to the
     * adapter through setData; it runs on the loader's background thread. Example: a bundle with
     * 20 entries yields 20 content rows in the same order.
     */
    private void convertDataVO(MotoFormulaPageBundle mfb) {
        listVO = new ArrayList<>();
        for (int i = 0; i < mfb.list.size(); i++) {

            RevMotogpFormulaVO revMotogpFormulaVO = new RevMotogpFormulaVO();
            revMotogpFormulaVO.setType(TYPE_CONTENT);
            revMotogpFormulaVO.setPosition(mfb.list.get(i).position);
            revMotogpFormulaVO.setRacer(mfb.list.get(i).name);
            revMotogpFormulaVO.setTeam(mfb.list.get(i).team_name);
            revMotogpFormulaVO.setPoints(mfb.list.get(i).point);

            listVO.add(revMotogpFormulaVO);
        }
    }

    /**
     * Values above zero show and enable a button; zero or less hides it with INVISIBLE, which
     * keeps its space in the layout. Example: has_next 0 and has_prev 1 show only the previous
     * button.
     */
    private void setButton(int hasNext, int hasPrev) {
        if (hasNext > 0) {
            ibNext.setEnabled(true);
            ibNext.setVisibility(View.VISIBLE);
        } else {
            ibNext.setEnabled(false);
            ibNext.setVisibility(View.INVISIBLE);
        }

        if (hasPrev > 0) {
            ibPrev.setEnabled(true);
            ibPrev.setVisibility(View.VISIBLE);
        } else {
            ibPrev.setEnabled(false);
            ibPrev.setVisibility(View.INVISIBLE);
        }
    }

    private void setHeaderDisplay(MotoFormulaPageBundle mfb) {
        // Appending "" turns the year into a string, because setText given an int reads it as a
        // resource id.
        tvYear.setText(mfb.year + "");
        tvEvent.setText(mfb.cup_name);
        tvPlace.setText(mfb.location);
        tvMatchDate.setText(mfb.date_str);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rev_formula, container, false);
        mainAct = getActivity();
        ButterKnife.bind(this, view);
        mainAct.setTitle("FORMULA 1");

        progress = Popup.showProgress(getResources().getString(R.string.text_loading), mainAct);
        progress.setCancelable(true);

        // Each tap reshows the dialog and starts a new loader that replaces loader; MODE must be
        // set before execute, since doInBackground reads it.
        ibPrev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.show();
                MODE = "p";
                loader = new FormulaNextPrevLoader().execute();
            }
        });

        ibNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progress.show();
                MODE = "n";
                loader = new FormulaNextPrevLoader().execute();
            }
        });

        rvF1.setHasFixedSize(true);
        listVO = new ArrayList<>();
        revMotogpFormulaAdapter = new RevMotogpFormulaAdapter(mainAct, listVO);
        rvF1.setAdapter(revMotogpFormulaAdapter);
        rvLayoutManager = new LinearLayoutManager(mainAct);
        rvF1.setLayoutManager(rvLayoutManager);

        // The first fetch starts after the adapter exists, because its onPostExecute hands the
        // rows to that adapter.
        loader = new FormulaPageLoader().execute();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A load still running ends with the screen, so its reply shows nothing on a screen that
        // is gone, and its loading dialog goes too.
        if (loader != null)
            loader.cancel(true);
        // progress is created in onCreateView, so it exists whenever this runs.
        if (progress.isShowing())
            progress.dismiss();
    }

    class FormulaPageLoader extends AsyncTask<Void, Void, Void> {
        MotoFormulaPageBundle mfb;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Authentication runs first when the previous reply, from either loader, asked for
                // it.
                if (needAuth) {
                    C.authenticate(mainAct);
                }

                mfb = C.parse(
                        new ConnHelper()
                                .getInputStream(Api.getFormulaListUrl()),
                        MotoFormulaPageBundle.class);

                needAuth = (mfb.error != null && "need auth".equalsIgnoreCase(mfb.error));

                // convertDataVO runs whenever the bundle has a list, so an event without rows
                // shows none rather than the rows from the previous load.
                if (mfb != null && mfb.list != null) {
                    convertDataVO(mfb);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Example: with reload at 0, 1 and 2, each reply starts a retry; a fourth reply still
            // needing auth fails the !needAuth test and shows the no-connection dialog.
            if (needAuth && reload < 3) {
                reload++;
                loader = new RevFormulaFragment.FormulaPageLoader().execute();
            } else if (mfb != null && !needAuth) {
                setButton(mfb.has_next, mfb.has_prev);
                setHeaderDisplay(mfb);
                // setData receives the new list built in doInBackground.
                revMotogpFormulaAdapter.setData(listVO);

                if (progress.isShowing())
                    progress.dismiss();
            } else {
                if (progress.isShowing())
                    progress.dismiss();
                Popup.showSuccessAction(R.string.err_text_no_connection, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progress.show();
                        loader = new RevFormulaFragment.FormulaPageLoader().execute();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) mainAct).changePage(App.PAGE_FOOTBALL_MENU);
                    }
                }, mainAct);
            }
        }
    }

    class FormulaNextPrevLoader extends AsyncTask<Void, Void, Void> {
        MotoFormulaPageBundle mfb;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (needAuth) {
                    C.authenticate(mainAct);
                }

                mfb = C.parse(
                        new ConnHelper()
                                .getInputStream(Api.getFormulaPrevNextUrl(MODE)),
                        MotoFormulaPageBundle.class);

                needAuth = (mfb.error != null && "need auth".equalsIgnoreCase(mfb.error));

                // Unlike the first-page loader, an empty list leaves listVO as it was.
                if (mfb != null && mfb.list.size() > 0) {
                    convertDataVO(mfb);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A page with no rows counts as a failure here and shows the no-connection dialog.
            if (needAuth && reload < 3) {
                reload++;
                loader = new RevFormulaFragment.FormulaNextPrevLoader().execute();
            } else if (mfb != null && !needAuth && mfb.list.size() > 0) {
                setButton(mfb.has_next, mfb.has_prev);
                setHeaderDisplay(mfb);
                revMotogpFormulaAdapter.setData(listVO);

                if (progress.isShowing())
                    progress.dismiss();
            } else {
                if (progress.isShowing())
                    progress.dismiss();
                // The retry button reloads the default page through FormulaPageLoader, not the
                // adjacent page.
                Popup.showSuccessAction(R.string.err_text_no_connection, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progress.show();
                        loader = new RevFormulaFragment.FormulaPageLoader().execute();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((MainActivity) mainAct).changePage(App.PAGE_FOOTBALL_MENU);
                    }
                }, mainAct);
            }
        }
    }
}

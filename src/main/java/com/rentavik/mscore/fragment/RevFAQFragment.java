/*
 * Loads the FAQ page on a background AsyncTask and shows it in a ListView. HelpLoader parses the
 * reply into a HelpFaqPageBundle and notes whether the server asked for authentication. Its
 * onPostExecute then does one of four things: starts another loader, shows the server's error
 * message, fills the adapter, or offers a retry after a connection failure. needAuth and reload
 * are fragment fields shared by every loader, so a new loader authenticates first when the
 * previous reply said so.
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
import android.widget.ListView;

import com.rentavik.mscore.App;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.adapter.RevFAQAdapter;
import com.rentavik.mscore.bundle.HelpFaqPageBundle;
import com.rentavik.mscore.utils.Api;
import com.rentavik.mscore.utils.C;
import com.rentavik.mscore.utils.ConnHelper;
import com.rentavik.mscore.utils.Popup;

import java.net.MalformedURLException;

public class RevFAQFragment extends Fragment {

    Activity mainAct;
    ProgressDialog progress;
    ListView faqList;
    /**
     * Set by each loader from the reply's error field and read by the next loader before it
     * fetches.
     */
    boolean needAuth = false;
    /**
     * Counts authentication retries over the fragment's life; onPostExecute starts no more once it
     * reaches 3.
     */
    int reload = 0;

    RevFAQAdapter helpAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help_faq, container, false);
        mainAct = getActivity();
        mainAct.setTitle("FAQ");

        progress = Popup.showProgress(getResources().getString(R.string.text_loading), mainAct);
        progress.setCancelable(true);

        faqList = (ListView) view.findViewById(R.id.lv_help);
        // The adapter is attached to the list only after data arrives.
        helpAdapter = new RevFAQAdapter(mainAct);

        new HelpLoader().execute();

        return view;
    }

    class HelpLoader extends AsyncTask<Void, Void, Void> {
        HelpFaqPageBundle hfpb;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (needAuth) {
                    C.authenticate(mainAct);
                }

                hfpb = C.parse(
                        new ConnHelper()
                                .getInputStream(Api.getHelpFaqUrl()),
                        HelpFaqPageBundle.class);

                // The "need auth" match ignores case.
                needAuth = (hfpb.error != null && "need auth".equalsIgnoreCase(hfpb.error));

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Example: with reload at 0, 1 and 2, each reply starts another loader; a fourth reply
            // that still needs auth falls through to the branches below with hfpb as parsed.
            if (needAuth && reload < 3) {
                reload++;
                new RevFAQFragment.HelpLoader().execute();
            } else if (hfpb != null) {

                if (progress.isShowing())
                    progress.dismiss();

                // A status of "nok", in any case, shows the server's msg, and its button leaves
                // for the football menu.
                if (hfpb.status != null && hfpb.status.toLowerCase().equals("nok")) {   // show error
                    Popup.showSuccessAction(hfpb.msg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((MainActivity) mainAct).changePage(App.PAGE_FOOTBALL_MENU);
                        }
                    }, mainAct);
                } else {
                    helpAdapter.setData(hfpb);
                    faqList.setAdapter(helpAdapter);
                }
            } else {
                // No bundle was parsed, so the dialog offers a retry that reshows progress and
                // starts a new loader, or leaving for the football menu.
                if (progress.isShowing())
                    progress.dismiss();
                Popup.showSuccessAction(R.string.err_text_no_connection, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progress.show();
                        new RevFAQFragment.HelpLoader().execute();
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

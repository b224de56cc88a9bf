/*
 * Shows a list of past predictions in a fragment, loaded by a single network request. onCreateView
 * binds the views, shows a cancelable progress dialog and builds an empty model and adapter. It
 * then queues the summary request with this fragment as listener. When onSuccess receives that
 * request's result, the JSON is parsed and the ViewSwitcher is turned to the list when it has
 * entries or to the empty panel otherwise, and the dialog is dismissed in every case. Tapping the
 * empty panel changes to the football prediction list page.
 */
package com.rentavik.mscore.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rentavik.mscore.App;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.adapter.RevPredictionHistoryAdapter;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.PredictionHistoryModel;
import com.rentavik.mscore.model.PredictionHistoryVO;
import com.rentavik.mscore.utils.Popup;
import com.rentavik.mscore.utils.SPref;
import com.rentavik.mscore.utils.UrlComposer;

import java.util.ArrayList;
import java.util.List;

public class RevPredictionHistoryFragment extends Fragment implements VolleyResultListener {

	Activity activity;
	PredictionHistoryModel summaryModel;
	List<PredictionHistoryVO> listVO;
	RevPredictionHistoryAdapter historyAdapter;
	/**
	 * Request id passed to the queue and matched again in onSuccess to route the result to
	 * predictionSummaryResult.
	 */
	private static final int PREDICT_SUMMARY = 1;
	@Bind(R.id.lvPrediction) ListView lvPrediction;
	@Bind(R.id.borderPanel) RelativeLayout borderPanel;
	@Bind(R.id.vSwitcher) ViewSwitcher vSwitcher;
	ProgressDialog progress;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {

		View view  = inflater.inflate(R.layout.fragment_prediction_history, container, false);
		ButterKnife.bind(this, view);
		activity = getActivity();
		progress = Popup.showProgress(getResources().getString(R.string.text_loading), activity);
		progress.setCancelable(true);

		activity.setTitle("PREDICTION HISTORY");

		summaryModel = new PredictionHistoryModel();
		listVO = new ArrayList<PredictionHistoryVO>();
		historyAdapter = new RevPredictionHistoryAdapter(summaryModel.getList(), activity);

		borderPanel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sets both static flags on RevMainMenuFragment before asking MainActivity to
				// change page.
				RevMainMenuFragment.IS_UPCOMING = 1;
				RevMainMenuFragment.DIRECT_BACK_MAIN_MENU = 1;
				((MainActivity)activity).changePage(App.PAGE_FOOTBALL_PREDICTION_LIST,"0");
			}
		});

		String url = UrlComposer.composeV2PredictionSummary();
		// Queued last, after the adapter, dialog and views exist, because the result handler uses
		// all of them.
		VolleySingleton.getInstance(activity).addRequestQue(PREDICT_SUMMARY, url, activity,  RevPredictionHistoryFragment.class,this );

		return view;
	}

	@Override
	public void onStart(int requestId) {	}

	@Override
	public void onSuccess(int requestId, String result) {

		switch(requestId){
		case PREDICT_SUMMARY:
			predictionSummaryResult(result);
			break;
		}

	}

	private void predictionSummaryResult(String result){
		try {
			// A parse failure throws into the empty catch and leaves the switcher unchanged, while
			// the finally block still closes the dialog.
			summaryModel = new Gson().fromJson(result, PredictionHistoryModel.class);
			// Show the list when there are predictions, otherwise the empty panel
			if (summaryModel.getList() != null) {
				listVO.clear();
				listVO.addAll(summaryModel.getList());

				if (listVO.size() > 0) {
					historyAdapter.setData(listVO);
					lvPrediction.setAdapter(historyAdapter);
					refreshAdapter();
					// The check skips the step when the list is already showing, since stepping
					// then would move the switcher off it.
					if (vSwitcher.getCurrentView() != lvPrediction){
						vSwitcher.showPrevious();
					}
				}else{
					if (vSwitcher.getCurrentView() != borderPanel){
						vSwitcher.showNext();
					}
				}
			}else{
				if (vSwitcher.getCurrentView() != borderPanel){
					vSwitcher.showNext();
				}
			}
		} catch (Exception e) {
		} finally {
			if (progress.isShowing()){
				progress.dismiss();
			}
		}
	}

	private void refreshAdapter() {
		historyAdapter.notifyDataSetChanged();
		// Scrolls to the position read from preferences under posindexpredict, passing 0 as the
		// default.
		lvPrediction.setSelection(SPref.getPref(activity, "posindexpredict", 0));
	}
	
	@Override
	public void onFinish(int requestId) {
	}

	@Override
	public boolean onError(int requestId, String result) {
		return false;
	}


}

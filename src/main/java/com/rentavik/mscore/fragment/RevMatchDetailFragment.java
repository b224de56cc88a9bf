/*
 * Shows one match's header (logos, teams, score, date, stadium, league) and a list of results,
 * reloading both on a timer. onCreateView reads the match id, sets up the list and queues the
 * header request. Replies arrive through onSuccess and onError, which switch on the request id.
 * Each load chain ends by dismissing the shared progress dialog and, while a view exists, posting
 * cycle to the handler. cycle calls refreshContent, which starts the chain again with the header.
 */
package com.rentavik.mscore.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.rentavik.mscore.R;
import com.rentavik.mscore.adapter.RevResultAdapter;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.RevResultHeaderVO;
import com.rentavik.mscore.utils.Popup;
import com.rentavik.mscore.utils.UrlComposer;

/**
 * Shows one match: the header request runs first, and its handler always starts the result
 * request, whose success or failure re-arms a timed refresh while the view is there.
 */
public class RevMatchDetailFragment extends Fragment implements
		VolleyResultListener {

	/**
	 * Ids sent with each queued request and handed back to onSuccess and onError to pick the
	 * handler.
	 */
	private static final int GET_HEADER_MATCH = 1;
	private static final int GET_RESULT_MATCH = 2;
	/**
	 * postDelayed takes milliseconds, so the seconds count below is multiplied by this.
	 * REFRESH_DELAY_SECONDS is static and not final, so a change applies to every instance the
	 * next time it schedules.
	 */
	public static final int DELAY_MILISECONDS = 1000;
	public static int REFRESH_DELAY_SECONDS = 30;

	@Bind(R.id.detailList)
	RecyclerView detailList;
	@Bind(R.id.ivHomeLogo)
	ImageView ivHomeLogo;
	@Bind(R.id.ivAwayLogo)
	ImageView ivAwayLogo;
	@Bind(R.id.tvHomeTeam)
	TextView tvHomeTeam;
	@Bind(R.id.tvAwayTeam)
	TextView tvAwayTeam;
	@Bind(R.id.tvHomeScore)
	TextView tvHomeScore;
	@Bind(R.id.tvAwayScore)
	TextView tvAwayScore;
	@Bind(R.id.tvMatchDate)
	TextView tvMatchDate;
	@Bind(R.id.tvStadiumName)
	TextView tvStadiumName;
	@Bind(R.id.tvLeagueName)
	TextView tvLeagueName;
	RevResultAdapter revResultAdapter;
	private RecyclerView.LayoutManager mLayoutManager;
	/**
	 * The adapter is built with the first resultVO; later parses replace the field and are passed
	 * to the adapter through setResultData.
	 */
	RevResultHeaderVO headerVO,resultVO;
	Activity sharedActivity;
	/**
	 * Kept as a long for the result URL, while getHeaderMatch receives it through an int cast.
	 */
	long matchId;
	ProgressDialog progress;

	/**
	 * Holds the pending cycle post; onDestroyView removes it.
	 */
	private Handler handler = new Handler();
	// Periodically reloads the header (its score) and, after it, the match result list
	public Runnable cycle = new Runnable() {
		@Override
		public void run() {
			refreshContent();
		}
	};

	/**
	 * Queues the result request; its reply comes back through onSuccess or onError with
	 * GET_RESULT_MATCH.
	 */
	private void getDetailMatch(long matchId) {
		String url = UrlComposer.composeDetailMatchV2(matchId);
		VolleySingleton.getInstance(sharedActivity).addRequestQue(
				GET_RESULT_MATCH, url, sharedActivity, RevMatchDetailFragment.class, this);
	}

	/**
	 * Queues the header request, which starts every load and refresh chain.
	 */
	private void getHeaderMatch(int matchId) {
		String url = UrlComposer.composeHeaderMatchDetail(matchId);
		VolleySingleton.getInstance(sharedActivity).addRequestQue(
				GET_HEADER_MATCH, url, sharedActivity, RevMatchDetailFragment.class, this);
	}
	
	/**
	 * Shows the dialog only if it is not already up, then restarts the chain. The dialog is
	 * dismissed on the result success or result error path.
	 */
	private void refreshContent(){
		if (!progress.isShowing()) {
			progress.show();
		}
		getHeaderMatch((int)matchId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.general_match_detail, container, false);
		ButterKnife.bind(this, view);

		sharedActivity = getActivity();
		headerVO = new RevResultHeaderVO();
		resultVO = new RevResultHeaderVO();
		// The "id" argument must be a numeric string; a null or non-numeric value makes parseLong
		// throw NumberFormatException and view creation fails.
		matchId = Long.parseLong(getArguments().getString("id"));

		progress = Popup.showProgress(
				getResources().getString(R.string.text_loading), sharedActivity);
		// Cancelable lets the user close the dialog while the requests keep running.
		progress.setCancelable(true);
		
		detailList.setHasFixedSize(true);
		// The adapter starts from an empty resultVO until the first result reply arrives.
		revResultAdapter = new RevResultAdapter(resultVO, sharedActivity);
		detailList.setAdapter(revResultAdapter);
		mLayoutManager = new LinearLayoutManager(sharedActivity);
		detailList.setLayoutManager(mLayoutManager);
		
		// First load; later loads come only through cycle.
		getHeaderMatch((int)matchId);
		
		return view;
	}

	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// Drops a refresh still waiting, so no new chain starts after the view is gone.
			handler.removeCallbacks(cycle);
		} catch (Exception e) {
		}
		if(progress.isShowing())
			progress.dismiss();
	}	
	
	
	/**
	 * Parses the reply into a new resultVO. A null or empty list leaves the adapter's previous
	 * data in place and schedules no refresh. The finally dismisses the dialog on every path,
	 * including a parse exception.
	 */
	private void successGetResult(String response) {
		try {
			Gson gson = new Gson();
			resultVO = new RevResultHeaderVO();
			resultVO = gson.fromJson(response,RevResultHeaderVO.class);
			if(resultVO.getList()!=null){
				try {
					if(resultVO.getList().size()>0){
						revResultAdapter.setResultData(resultVO);
						detailList.smoothScrollToPosition(0);
						// 30 * 1000 = 30000 ms with the default values; each success schedules
						// exactly one further refresh, unless the view is already gone.
						if (getView() != null)
							handler.postDelayed(cycle, REFRESH_DELAY_SECONDS*DELAY_MILISECONDS);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(progress.isShowing())
				progress.dismiss();
		}
	}
	/**
	 * Any exception while parsing or filling the views is swallowed. The finally always queues the
	 * result request, so a bad header never stops the list from loading.
	 */
	private void successGetHeader(String response) {
		try {
			Gson gson = new Gson();
			headerVO = new RevResultHeaderVO();
			headerVO = gson.fromJson(response,RevResultHeaderVO.class);

			// The logo path is turned into an image URL with size argument 200; the placeholder
			// stays until the image loads.
			Glide.with(sharedActivity).load(UrlComposer.composeImageV2(headerVO.getHome_url(), 200))
	        .placeholder(getResources().getDrawable(R.drawable.image_default_all_image))
	        .into(ivHomeLogo);
			
			Glide.with(sharedActivity).load(UrlComposer.composeImageV2(headerVO.getAway_url(), 200))
	        .placeholder(getResources().getDrawable(R.drawable.image_default_all_image))
	        .into(ivAwayLogo);
			
			tvLeagueName.setText(headerVO.getTournament_name());
			tvMatchDate.setText(headerVO.getMatch_date()+" "+headerVO.getMatch_time());
			tvHomeTeam.setText(headerVO.getHome_team());
			tvAwayTeam.setText(headerVO.getAway_team());
			// Prepending "" turns each value into its string form before it is passed to setText.
			tvHomeScore.setText(""+headerVO.getHome_score());
			tvAwayScore.setText(""+headerVO.getAway_score());
			tvStadiumName.setText(""+headerVO.getStadium_name());
	
		} catch (Exception e) {
		}finally{
			getDetailMatch(matchId);
		}
	}

	/**
	 * Both callbacks are empty; the dialog is handled in the success and error paths instead.
	 */
	@Override
	public void onFinish(int id) {
	}

	@Override
	public void onStart(int id) {
	}

	/**
	 * Ids other than the two request ids are ignored.
	 */
	@Override
	public void onSuccess(int id, String response) {
		switch (id) {
		case GET_HEADER_MATCH:
			successGetHeader(response);
			break;
		case GET_RESULT_MATCH:
			successGetResult(response);
			break;
		}
	}

	@Override
	public boolean onError(int id, String error) {
		// Returns false for every id, whichever branch runs.
		switch (id) {
		case GET_HEADER_MATCH:
			// As when the header cannot be shown, the result list still loads.
			getDetailMatch(matchId);
			break;
		case GET_RESULT_MATCH:
			// The dialog shown by refreshContent or onCreateView is closed here because
			// successGetResult does not run on an error.
			if(progress.isShowing())
				progress.dismiss();
			// The refresh goes on, so the match is followed again once the requests get through.
			if (getView() != null)
				handler.postDelayed(cycle, REFRESH_DELAY_SECONDS*DELAY_MILISECONDS);
			break;
		}
		return false;
	}

}

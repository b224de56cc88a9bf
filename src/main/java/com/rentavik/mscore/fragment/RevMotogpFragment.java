/*
 * Shows a MotoGP standings page with its event header and Prev/Next paging. onCreateView sets up
 * the list and starts MotogpPageLoader; the Prev and Next buttons set MODE and start
 * GPNextPrevLoader. Both loaders authenticate first when needAuth is set, fetch and parse a
 * MotoFormulaPageBundle in the background, and convert its rows into listVO. onPostExecute then
 * fills the header, buttons and adapter, or shows a no-connection popup. needAuth, reload, listVO
 * and loader are fields shared by both loaders; the background step writes listVO and needAuth,
 * and onPostExecute reads them.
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

public class RevMotogpFragment extends Fragment  {

	@Bind(R.id.tvMatchDate) TextView tvMatchDate;
	@Bind(R.id.tvYear) TextView tvYear;
	@Bind(R.id.tvEvent) TextView tvEvent;
	@Bind(R.id.tvPlace) TextView tvPlace;
	@Bind(R.id.rvGP) RecyclerView rvGP;
	@Bind(R.id.ibPrev) ImageButton ibPrev;
	@Bind(R.id.ibNext) ImageButton ibNext;
	
	Activity mainAct;
	RevMotogpFormulaAdapter revMotogpFormulaAdapter;
	private RecyclerView.LayoutManager rvLayoutManager;
	/**
	 * Replaced as a whole by convertDataVO on the background thread; the adapter sees a new list
	 * only when onPostExecute calls setData.
	 */
	List<RevMotogpFormulaVO> listVO;	
	ProgressDialog progress;
	/**
	 * The loader started last, cancelled when the view goes.
	 */
	AsyncTask<Void, Void, Void> loader;
	/**
	 * reload counts authentication retries for the whole life of the fragment instance and is
	 * shared by both loaders; once it reaches 3, a need-auth reply goes straight to the popup.
	 * needAuth carries the last reply's auth state into the next load.
	 */
	int reload; boolean needAuth = false;
	
	/**
	 * Static, so the last Prev or Next click in any instance decides the page GPNextPrevLoader
	 * requests: "p" for previous, "n" for next.
	 */
	private static String MODE="p";
	
	/**
	 * Builds a fresh list with one TYPE_CONTENT row per bundle entry, copying position, name, team
	 * and points.
	 */
	private void convertDataVO(MotoFormulaPageBundle bundle){
		listVO = new ArrayList<RevMotogpFormulaVO>();
		for(int i=0; i<bundle.list.size(); i++){
			RevMotogpFormulaVO vo = new RevMotogpFormulaVO();
			vo.setType(TYPE_CONTENT);
			vo.setPosition(bundle.list.get(i).position);
			vo.setRacer(bundle.list.get(i).name);
			vo.setTeam(bundle.list.get(i).team_name);
			vo.setPoints(bundle.list.get(i).point);
			listVO.add(vo);
		}
	}
	
	/**
	 * Any count above 0 enables and shows the button; 0 or less disables it and makes it
	 * INVISIBLE, so it keeps its space in the layout.
	 */
	private void setButton(int hasNext, int hasPrev){
		if(hasNext>0){
			ibNext.setEnabled(true);
			ibNext.setVisibility(View.VISIBLE);
		} else {
			ibNext.setEnabled(false);
			ibNext.setVisibility(View.INVISIBLE);
		}

		if(hasPrev>0){
			ibPrev.setEnabled(true);
			ibPrev.setVisibility(View.VISIBLE);
		} else {
			ibPrev.setEnabled(false);
			ibPrev.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The year is prepended with "" so it is set as text.
	 */
	private void setHeaderDisplay(MotoFormulaPageBundle bundle){
		tvYear.setText(""+bundle.year);
		tvEvent.setText(bundle.cup_name);
		tvPlace.setText(bundle.location);
		tvMatchDate.setText(bundle.date_str);
	}
	
	class MotogpPageLoader extends AsyncTask<Void, Void, Void>{
		MotoFormulaPageBundle mfb;
		@Override
		protected Void doInBackground(Void... voids) {
			try {
				if(needAuth) C.authenticate(mainAct);
				mfb = C.parse(new ConnHelper().getInputStream(Api.getMotoGPListUrl()), MotoFormulaPageBundle.class);
				// needAuth becomes true only for an error equal to "need auth" ignoring case, for
				// example "Need Auth". If C.parse returns null, reading mfb.error throws; the
				// catch prints it and needAuth keeps its earlier value.
				needAuth = (mfb.error != null && "need auth".equalsIgnoreCase(mfb.error)) ? true : false;
				// An empty list empties listVO too, so the new header is not shown with the previous
				// rows.
				if(mfb !=null && mfb.list!=null ) convertDataVO(mfb);				
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (Exception e){
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Retry up to three times when the server asks for authentication
			if(needAuth && reload<3){
				reload++;
				// Reassigning loader means onDestroyView cancels the newest retry rather than the
				// finished task.
				loader = new MotogpPageLoader().execute();
			} else {
				if(mfb!=null && !needAuth){
					setButton(mfb.has_next, mfb.has_prev);
					setHeaderDisplay(mfb);
					revMotogpFormulaAdapter.setData(listVO);
					if(progress.isShowing()){
						progress.dismiss();				
					}
				} else {
					if(progress.isShowing())
						progress.dismiss();
					// The first listener shows the dialog again and reloads the start page; the
					// second switches to the football menu, which needs mainAct to be a
					// MainActivity.
					Popup.showSuccessAction(R.string.err_text_no_connection, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							progress.show();
							loader = new MotogpPageLoader().execute();
						}
					},new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							((MainActivity)mainAct).changePage(App.PAGE_FOOTBALL_MENU);
						}
					},mainAct);
				}
			}
		}
	}

	
	class GPNextPrevLoader extends AsyncTask<Void, Void, Void>{
		MotoFormulaPageBundle mfb;
		@Override
		protected Void doInBackground(Void... voids) {
			try {
				if(needAuth) C.authenticate(mainAct);
				mfb = C.parse(new ConnHelper().getInputStream(Api.getGPPrevNextUrl(MODE)),MotoFormulaPageBundle.class );
				needAuth = (mfb.error != null && "need auth".equalsIgnoreCase(mfb.error))?true:false;
				// Unlike MotogpPageLoader, an empty list leaves listVO as it was; onPostExecute
				// then treats the empty page as a failure.
				if(mfb !=null && mfb.list.size()>0) convertDataVO(mfb);
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch ( Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if(needAuth && reload<3){
				reload++;
				loader = new GPNextPrevLoader().execute();
			} else {
				// The popup is shown on an auth failure after retries, a missing bundle, or an
				// empty page.
				if(mfb!=null && !needAuth && mfb.list.size()>0){
					setButton(mfb.has_next, mfb.has_prev);
					setHeaderDisplay(mfb);
					revMotogpFormulaAdapter.setData(listVO);
					if(progress.isShowing()){
						progress.dismiss();				
					}
				} else {
					if(progress.isShowing())progress.dismiss();
					Popup.showSuccessAction(R.string.err_text_no_connection, new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							progress.show();
							// Retry from this popup reloads the start page through
							// MotogpPageLoader, not the previous or next page.
							loader = new MotogpPageLoader().execute();
						}
					},new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							((MainActivity)mainAct).changePage(App.PAGE_FOOTBALL_MENU);
						}
					},mainAct);
				}
			}
				
		}
	}	
	
	final int TYPE_HEADER = 1;
	final int TYPE_CONTENT = 2;	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.rev_motogp, container, false);
		mainAct = getActivity();
		ButterKnife.bind(this, view);		
		mainAct.setTitle("MOTO GP");
		
		progress = Popup.showProgress(getResources().getString(R.string.text_loading),mainAct);
		progress.setCancelable(true);		
		
		// MODE is set before the task starts because doInBackground reads it when it builds the
		// URL.
		ibPrev.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progress.show();
				MODE = "p";
				loader = new GPNextPrevLoader().execute();
				
			}
		});
		
		ibNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progress.show();
				MODE = "n";
				loader = new GPNextPrevLoader().execute();
			}
		});		
		
		rvGP.setHasFixedSize(true);
		
		// The adapter starts with an empty list until the first load completes.
		listVO = new ArrayList<RevMotogpFormulaVO>();
		revMotogpFormulaAdapter = new RevMotogpFormulaAdapter(mainAct,listVO);
		rvGP.setAdapter(revMotogpFormulaAdapter);
		rvLayoutManager = new LinearLayoutManager(mainAct);
		rvGP.setLayoutManager(rvLayoutManager);
		
		// First load of the start page; later loads come only from the buttons, auth retries and
		// popup retries.
		loader = new MotogpPageLoader().execute();
		
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A load still running ends with the screen, so its reply shows nothing on a screen that
		// is gone, and its loading dialog goes too.
		if(loader!=null) loader.cancel(true);
		if(progress.isShowing()) progress.dismiss();
	}


}

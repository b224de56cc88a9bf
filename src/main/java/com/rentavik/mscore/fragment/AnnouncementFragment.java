/*
 * Shows an announcement screen with two lists, winners and info, held in a two-page ViewSwitcher
 * with a tab button for each page. onCreateView binds views, shows a loading dialog, and builds
 * empty lists wrapped by their adapters. It then wires the tab buttons and sends one request
 * through VolleySingleton under the ANNOUNCE code, with this fragment as listener. onSuccess
 * routes that code to announceResult, which parses the JSON with Gson, refills the same list
 * objects given to the adapters, and passes them back through setData before closing the dialog.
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
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rentavik.mscore.R;
import com.rentavik.mscore.adapter.InfoAdapter;
import com.rentavik.mscore.adapter.WinnerAdapter;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.AnnouncementModel;
import com.rentavik.mscore.model.InfoVO;
import com.rentavik.mscore.model.WinnerVO;
import com.rentavik.mscore.utils.Popup;
import com.rentavik.mscore.utils.UrlComposer;

import java.util.ArrayList;
import java.util.List;

public class AnnouncementFragment extends Fragment implements VolleyResultListener{
	
	Activity activity;
	AnnouncementModel announceModel;
	List<InfoVO>listVO;
	List<WinnerVO>listWinnerVO;
	InfoAdapter infoAdapter;
	WinnerAdapter winnerAdapter;
	ProgressDialog progress;
	/**
	 * Request code sent with the announcement request and matched in onSuccess to pick
	 * announceResult.
	 */
	private final static int ANNOUNCE=1;

    @Bind(R.id.rvWinner) RecyclerView rvWinner;
    @Bind(R.id.rvInfo) RecyclerView rvInfo;
    @Bind(R.id.vsTab)ViewSwitcher vsTab;
    @Bind(R.id.bInfo) Button bInfo;
    @Bind(R.id.bWinner)Button bWinner;
    @Bind(R.id.tabWinner)View tabWinner;
    @Bind(R.id.tabInfo)View tabInfo;
    @Bind(R.id.v1)RelativeLayout v1;
    @Bind(R.id.v2)RelativeLayout v2;

    private RecyclerView.LayoutManager rvLayoutManagerWinner;
    private RecyclerView.LayoutManager rvLayoutManager;
    private float x1,x2;
    static final int MIN_DISTANCE = 150;

   

    private void announceResult(String response){
		try {
			Gson gson= new Gson();
			// A null or malformed response makes fromJson throw or return null. The next line then
			// throws, the empty catch swallows it, and both lists keep their previous contents.
			announceModel=gson.fromJson(response, AnnouncementModel.class);
			if (announceModel.getList()!=null) {
				// The winner list is cleared only when the response has a list, so a response
				// without one leaves the shown winners untouched.
				listWinnerVO.clear();
				// header row (type 1) followed by the winner items (type 2)
				WinnerVO header=new WinnerVO();
				header.setType(1);
				listWinnerVO.add(header);
				for (WinnerVO winner : announceModel.getList()) {
					winner.setType(2);
					listWinnerVO.add(winner);
				}
				// Size is always at least 1 because of the header, so this checks for at least one
				// real winner. For example, an empty server list gives size 1 and setData is
				// skipped.
				if (listWinnerVO.size()>1) {
					winnerAdapter.setData(listWinnerVO);
				}
			}
			
			if (announceModel.getInfo()!=null) {
				listVO.clear();
				listVO.addAll(announceModel.getInfo());
				// An empty info array still clears listVO, but setData is not called for it.
				if (listVO.size()>0) {
					infoAdapter.setData(listVO);
				}
			}			
		} catch (Exception e) {}finally{			
			// Runs on success and on a swallowed parse failure alike, so the dialog closes either
			// way.
			if (progress.isShowing()) {progress.dismiss();}
		}
				
	}
	
	private void getAnnouncement(){		
		// The result arrives later through onSuccess or onError with ANNOUNCE as the request code.
		String url=UrlComposer.composeAnnounce();
		VolleySingleton.getInstance(activity).addRequestQue(ANNOUNCE,url,activity, AnnouncementFragment.class,this);
	}

    /**
     * Index 1 highlights the Info tab; any other value highlights the Winner tab. The underline
     * views are set INVISIBLE rather than GONE, so they keep their space in the layout.
     */
    private void toggleView(int index){
        if (index==1) {//info
            tabInfo.setVisibility(View.VISIBLE);
            tabWinner.setVisibility(View.INVISIBLE);
            bInfo.setTextColor(activity.getResources().getColor(R.color.tab_selected));
            bWinner.setTextColor(activity.getResources().getColor(R.color.font_white));
        }else{
            tabInfo.setVisibility(View.INVISIBLE);
            tabWinner.setVisibility(View.VISIBLE);
            bInfo.setTextColor(activity.getResources().getColor(R.color.font_white));
            bWinner.setTextColor(activity.getResources().getColor(R.color.tab_selected));
        }
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.announcement, container, false);
		activity = getActivity();
        activity.setTitle("ANNOUNCEMENT");
		ButterKnife.bind(this,view);
		progress=Popup.showProgress(getResources().getString(R.string.text_loading), activity);
		// Cancelable, so the user can close the dialog by pressing back while the request is
		// pending.
		progress.setCancelable(true);

        rvWinner.setHasFixedSize(true);
        rvInfo.setHasFixedSize(true);

		listWinnerVO=new ArrayList<WinnerVO>();
		listVO=new ArrayList<InfoVO>();

		winnerAdapter=new WinnerAdapter(activity, listWinnerVO);
		infoAdapter=new InfoAdapter(activity, listVO);
		
		rvWinner.setAdapter(winnerAdapter);
		rvLayoutManagerWinner=new LinearLayoutManager(activity);
		rvWinner.setLayoutManager(rvLayoutManagerWinner);
		
		
		rvInfo.setAdapter(infoAdapter);
		rvLayoutManager=new LinearLayoutManager(activity);
		rvInfo.setLayoutManager(rvLayoutManager);

        // Starts on the Winner tab. The click handlers treat v1 as the winner page and v2 as the
        // info page.
        toggleView(0);
        bInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With two children, showNext wraps around, so without this check a second tap on
                // Info would flip back to the winner page while the Info tab stays highlighted.
                if (vsTab.getCurrentView()==v1){
                    vsTab.showNext();
                    toggleView(1);
                }
            }
        });

        bWinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same guard in the other direction: showPrevious runs only while the info page is
                // shown.
                if (vsTab.getCurrentView()==v2){
                    vsTab.showPrevious();
                    toggleView(0);
                }
            }
        });

		// Sent only after both adapters are attached, so the response always has lists and
		// adapters to fill.
		getAnnouncement();
        return view;
	}

	@Override
	public void onStart(int requestCode) {}

	@Override
	public boolean onError(int requestCode, String errorMessage) {
		return false;
	}

	@Override
	public void onFinish(int requestCode) {}

	@Override
	public void onSuccess(int requestCode, String json) {
		// This fragment sends only ANNOUNCE; any other code is ignored.
		switch (requestCode) {
		case ANNOUNCE:
			announceResult(json);
			break;

		default:
			break;
		}
	}
	
}

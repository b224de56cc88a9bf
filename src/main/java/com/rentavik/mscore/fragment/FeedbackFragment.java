/*
 * Lets the user pick a feedback category from a spinner and send a text message. onCreateView
 * shows a loading dialog and requests the category list under FEED_CAT. feedResult fills the
 * spinner with a placeholder row plus the server categories, and the spinner listener stores the
 * selected id in catId. The submit button shows the dialog and calls submitFeedback, which checks
 * the category and the text before sending a FEED_SUBMIT request. onSuccess routes each code to
 * its handler. The dialog is dismissed by a failed check, by either result handler, or by onError.
 */
package com.rentavik.mscore.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.adapter.FeedbackCategoryAdapter;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.FeedbackCatModel;
import com.rentavik.mscore.model.FeedbackCatVO;
import com.rentavik.mscore.utils.Popup;
import com.rentavik.mscore.utils.SnackbarUtils;
import com.rentavik.mscore.utils.StringUtils;
import com.rentavik.mscore.utils.UrlComposer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedbackFragment extends Fragment implements VolleyResultListener{	
	Activity activity;
	FeedbackCatModel feedbackCatModel;
	List<FeedbackCatVO>listVO;
	FeedbackCategoryAdapter feedbackAdapter;
	ProgressDialog progress;
	ArrayList<String>category;
	private final static int FEED_CAT=1;
	private final static int FEED_SUBMIT=2;
	/**
	 * Static, so it is shared by every instance of the fragment and outlives any one of them. 0
	 * means no category chosen, and onCreateView resets it.
	 */
	private static int catId;

    @Bind(R.id.spCategory) Spinner spCategory;
    @Bind(R.id.bSubmit) Button bSubmit;
    @Bind(R.id.etDetail) EditText etDetail;
    @Bind(R.id.coordinatorLayout) CoordinatorLayout coordinatorLayout;


    private void feedResult(String json){		
		try {
			Gson gson= new Gson();
			// A null or malformed response throws here or on the next line and goes to the catch
			// below.
			feedbackCatModel=gson.fromJson(json, FeedbackCatModel.class);
			if (feedbackCatModel.getFeedcat()!=null) {
				listVO.clear();
				// The placeholder has id 0 and sits at index 0, so the spinner starts on it and
				// submitFeedback's category==0 check rejects it until the user picks a real row.
				FeedbackCatVO placeholder=new FeedbackCatVO();
				placeholder.setId(0);
				placeholder.setName("Pilih Kategori");
				listVO.add(placeholder);
				listVO.addAll(feedbackCatModel.getFeedcat());
				// Always true because the placeholder was just added; a fresh adapter and listener
				// are installed on each successful load.
				if (listVO.size()>0) {
					feedbackAdapter=new FeedbackCategoryAdapter(activity, android.R.layout.simple_spinner_dropdown_item, listVO);
					feedbackAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					spCategory.setAdapter(feedbackAdapter);
					spCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {						
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
							// Stores the id the adapter reports for the selected row, not its
							// position. submitFeedback treats 0 as no category chosen.
							catId=Long.valueOf(id).intValue();							
						}
						
						@Override
						public void onNothingSelected(AdapterView<?> parent) {}
					});
				}
			}
		} catch (Exception e) {
			// Any exception, including a null model, shows the failure message; the spinner keeps
			// whatever adapter it had before.
			SnackbarUtils.snackbarMessage(coordinatorLayout, activity, "Load Category Failed", "OK");
		}
		finally{
			if (progress.isShowing()) {progress.dismiss();}			
		}		
	}

	private void getFeedCategory(){
		String url=UrlComposer.composeFeedCategory();
		VolleySingleton.getInstance(activity).addRequestQue(FEED_CAT,url,activity, FeedbackFragment.class,this);
	}

    private void resetFeedback(){
        // Moves the spinner back to the placeholder row and empties the message after a successful
        // submit.
        spCategory.setSelection(0);
        etDetail.setText(null);
    }

    /**
     * The caller has already shown the dialog, so each early return must dismiss it itself.
     * Otherwise the dialog is dismissed later by submitResult or onError.
     */
    private void submitFeedback(int category,String msg){
        if (category==0) {
            SnackbarUtils.snackbarMessage(coordinatorLayout, MainActivity.sharedActivity, getResources().getString(R.string.warn_choose_category), "OK");
            if (progress.isShowing()) progress.dismiss();
            return;
        }
        if (StringUtils.isEmpty(msg)) {
            SnackbarUtils.snackbarMessage(coordinatorLayout, MainActivity.sharedActivity, getResources().getString(R.string.warn_fill_detail), "OK");
            if (progress.isShowing()) progress.dismiss();
            return;
        }
        // The request is sent only after both checks pass; the category id and the message both go
        // into the URL built here.
        String url=UrlComposer.composeFeedback(category, msg);
        VolleySingleton.getInstance(activity).addRequestQue(FEED_SUBMIT, url,activity,FeedbackFragment.class,this);
    }

    /**
     * Only a response that has an "ok" key counts as success and clears the form; a reply that is
     * not JSON says the submit failed, and anything else just closes the dialog.
     */
    private void submitResult(String json){
        try {
            JSONObject jsonObject=new JSONObject(json);
            // A JSON object without the key shows no message and leaves the form filled in.
            if (jsonObject.has("ok")){
                SnackbarUtils.snackbarMessage(coordinatorLayout, activity, "Submit Success", "OK");
                resetFeedback();
            }
        } catch (Exception e) {
            SnackbarUtils.snackbarMessage(coordinatorLayout, activity, "Submit Failed", "OK");
        }finally{
            if (progress.isShowing()) progress.dismiss();
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.feedback, container, false);
        activity=getActivity();
        activity.setTitle("FEEDBACK");
        ButterKnife.bind(this,view);

        // Stays up until the category response or an error arrives.
        progress=Popup.showProgress(getResources().getString(R.string.text_loading), activity);
        progress.setCancelable(true);

        listVO=new ArrayList<FeedbackCatVO>();
        category=new ArrayList<String>();
        // The static value may still hold a choice from an earlier instance, so it is cleared
        // before any new selection.
        catId=0;
        getFeedCategory();

        bSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shown before validation runs; submitFeedback dismisses it again when a check
                // fails.
                progress.show();
                submitFeedback(catId, etDetail.getText().toString());
            }
        });

        return view;
	}


	@Override
	public void onStart(int requestCode) {}

	@Override
	public boolean onError(int requestCode, String errorMessage) {
		// Closes the dialog for a failure of either request code; the form keeps its contents.
		if (progress.isShowing()) {progress.dismiss();}
		return false;
	}

	@Override
	public void onFinish(int requestCode) {}

	@Override
	public void onSuccess(int requestCode, String json) {
		switch (requestCode) {
		case FEED_CAT:
			feedResult(json);
			break;
        case FEED_SUBMIT:
            submitResult(json);
			break;			
		default:
			break;
		}
	}
}

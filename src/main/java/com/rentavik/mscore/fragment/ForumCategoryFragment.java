/*
 * Shows one page of forum threads for the category id passed in the fragment's arguments, with
 * first, previous, next and last paging and a button to start a new thread. onResume calls
 * loadThreadList, which shows a dialog and requests the page for categoryId and page. onSuccess
 * passes the response to successLoadThreadList, which parses it into loungeListVO, updates the
 * page label, refills the list shared with the adapter and notifies it. Paging buttons change page
 * and then reload. onPause cancels requests under the same class object passed to addRequestQue,
 * and tapping a row opens ThreadDetailActivity with that post's tid.
 */
package com.rentavik.mscore.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.rentavik.mscore.CreateThreadActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.ThreadDetailActivity;
import com.rentavik.mscore.adapter.ForumAdapter;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.LoungeListVO;
import com.rentavik.mscore.model.LoungeShortPost;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.UrlComposer;
import com.rentavik.mscore.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ForumCategoryFragment extends Fragment implements View.OnClickListener, VolleyResultListener {
    RecyclerView mRecyclerView;
    RecyclerView.Adapter loungeAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    private List<LoungeShortPost> loungeShortPosts;

    private int categoryId;
    private LoungeListVO loungeListVO;
    private Toolbar bottomBar;
    /**
     * Request code sent with every page load and matched in onSuccess.
     */
    private final int LOAD_THREAD_LIST = 0;
    /**
     * One-based page number. It starts at 1, and the onClick guards keep it between 1 and the last
     * known total page count. It survives onPause, so a resume reloads the same page.
     */
    private int page=1;

    /**
     * Created on the first load and reused for every later load.
     */
    private MaterialDialog loading;

    public ForumCategoryFragment(){
    }

    /**
     * Reads page at call time, so every paging case updates page first and then calls this.
     */
    private void loadThreadList(){
        if(loading==null){
            loading=Utils.createDialog(getActivity());
        }
        loading.show();
        String url= UrlComposer.composeLoungeCategory(categoryId,page);
        VolleySingleton.getInstance(getActivity()).addRequestQue(LOAD_THREAD_LIST, url, getActivity(), ForumCategoryFragment.class,this);

    }

    private void successLoadThreadList(String response){
        loungeListVO=Const.parse(response,LoungeListVO.class);
        ((TextView)bottomBar.findViewById(R.id.tvPage)).setText("Page "+page+" of "+loungeListVO.getTotalpage());
        // Cleared and refilled in place because this is the list object given to ForumAdapter;
        // notifyDataSetChanged then redraws the rows.
        loungeShortPosts.clear();
        loungeShortPosts.addAll(loungeListVO.getList());
        loungeAdapter.notifyDataSetChanged();
        loading.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.add_button:
                Intent intent = new Intent(getActivity(), CreateThreadActivity.class);
                // Passes the current category so the new thread is created under it.
                intent.putExtra("CategoryId", categoryId);
                startActivity(intent);

                break;

            case R.id.buttonFirst:
                // First and Prev do nothing on page 1, so no needless reload is sent.
                if(page>1){
                    page=1;
                    loadThreadList();
                }
                break;

            case R.id.buttonPrev:
                if(page>1){
                    page--;
                    loadThreadList();
                }
                break;

            case R.id.buttonNext:
                // loungeListVO is null until the first response, so Next and Last wait for a page
                // to have loaded.
                if(loungeListVO!=null && page<loungeListVO.getTotalpage()){
                    page++;
                    loadThreadList();
                }
                break;

            case R.id.buttonLast:
                if(loungeListVO!=null && page<loungeListVO.getTotalpage()){
                    // Jumps straight to the total page count; for example, on page 2 of 5 it sets
                    // page 5.
                    page=loungeListVO.getTotalpage();
                    loadThreadList();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_forum_list, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.postList);
        Bundle bundle=getArguments();
        // getArguments must not be null here; if the CategoryId key is missing, getInt returns 0.
        categoryId=bundle.getInt("CategoryId");
        mRecyclerView.setHasFixedSize(true);
        bottomBar=(Toolbar) rootView.findViewById(R.id.bottomBar);
        bottomBar.findViewById(R.id.buttonFirst).setOnClickListener(this);
        bottomBar.findViewById(R.id.buttonLast).setOnClickListener(this);
        bottomBar.findViewById(R.id.buttonNext).setOnClickListener(this);
        bottomBar.findViewById(R.id.buttonPrev).setOnClickListener(this);

        loungeShortPosts = new ArrayList<>();
        loungeAdapter = new ForumAdapter(loungeShortPosts, getActivity(),1);
        mRecyclerView.setAdapter(loungeAdapter);

        // onSingleTapUp returns true only for a completed single tap, so the intercept below acts
        // on taps and lets scroll gestures through.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                View child = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                // A non-null child means the touch is over a row; getChildAdapterPosition maps
                // that row to its index in loungeShortPosts.
                if (child != null && mGestureDetector.onTouchEvent(motionEvent)) {
                    Intent intent = new Intent(getActivity(), ThreadDetailActivity.class);
                    intent.putExtra("ThreadId", loungeShortPosts.get(mRecyclerView.getChildAdapterPosition(child)).getTid());
                    startActivity(intent);
                    // Returning true intercepts the event, so the RecyclerView does not also
                    // handle the tap.
                    return true;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }

        });
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        rootView.findViewById(R.id.add_button).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels pending page loads while the fragment is paused; onResume loads the current page
        // again.
        VolleySingleton.getInstance(getActivity()).getRequestQueue().cancelAll(ForumCategoryFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also makes the first load when the fragment is first shown, since onCreateView sends no
        // request.
        loadThreadList();
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public boolean onError(int requestCode, String errorMessage) {
        // loading is non-null here because loadThreadList creates it before any request is queued.
        loading.dismiss();
        return false;
    }

    @Override
    public void onFinish(int requestCode) {

    }

    @Override
    public void onSuccess(int requestCode, String json) {
        // Only one request code is sent from this fragment; any other code is ignored.
        switch (requestCode){
            case LOAD_THREAD_LIST:
                successLoadThreadList(json);
                break;
        }
    }
}

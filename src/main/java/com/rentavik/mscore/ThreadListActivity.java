/*
 * Lists threads of one kind, chosen by the Type extra: 0 for the user's own threads and 1 for
 * followed threads. Each resume shows a loading dialog and fetches the list, and the response
 * replaces the rows in place. Tapping a row opens ThreadDetailActivity with that row's thread id.
 * Requests are tagged with this class and cancelled on pause.
 */
package com.rentavik.mscore;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.rentavik.mscore.adapter.ForumAdapter;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.LoungeListVO;
import com.rentavik.mscore.model.LoungeShortPost;
import com.rentavik.mscore.utils.UrlComposer;
import com.rentavik.mscore.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class ThreadListActivity extends BaseActivity implements VolleyResultListener {
    private final int THREAD_LIST = 0;
    RecyclerView.Adapter loungeAdapter;
    private List<LoungeShortPost> loungeShortPosts;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;
    private Toolbar toolbar;
    /**
     * Picks the URL and title in loadThreadList; any other value leaves the URL as an empty string
     * and the title unchanged.
     */
    private int type;
    private MaterialDialog loading;
    private LoungeListVO loungeListVO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thread_list);

        type = getIntent().getIntExtra("Type", 0);

        mRecyclerView = (RecyclerView) findViewById(R.id.threadList);
        loungeShortPosts = new ArrayList<LoungeShortPost>();
        loungeAdapter = new ForumAdapter(loungeShortPosts, this, 1);
        mRecyclerView.setAdapter(loungeAdapter);

        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        // Returns true only for the up event of a single tap, so drags and scrolls do not open a
        // thread.
        final GestureDetector mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                View view = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                // A tap on a row opens that thread; the row's position indexes loungeShortPosts
                // directly, which matches because the adapter was built on that same list.
                if (view != null && mGestureDetector.onTouchEvent(motionEvent)) {
                    Intent threadDetail = new Intent(ThreadListActivity.this, ThreadDetailActivity.class);
                    threadDetail.putExtra("ThreadId", loungeShortPosts.get(mRecyclerView.getChildPosition(view)).getTid());
                    startActivity(threadDetail);
                    // Returning true consumes the tap, so the RecyclerView does not handle it
                    // further.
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

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadThreadList();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        switch (requestCode) {
            case THREAD_LIST:
                successThreadList(response);
                break;
        }
    }

    @Override
    public boolean onError(int requestCode, String error) {
        loading.dismiss();
        return false;
    }

    @Override
    public void onStart(int requestCode) {

    }

    @Override
    public void onFinish(int requestCode) {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops queued list requests tagged with this class so no response is delivered while
        // paused.
        VolleySingleton.getInstance(this).getRequestQueue().cancelAll(ThreadListActivity.class);
    }

    private void loadThreadList() {
        if (loading == null) {
            loading = Utils.createDialog(this);
        }
        // The lazily created dialog is shown on every load and dismissed on success or in onError.
        loading.show();
        String url = "";
        switch (type) {
            case 0:
                url = UrlComposer.composeMyThreadList();
                toolbar.setTitle("Your Thread");
                break;
            case 1:
                url = UrlComposer.composeFollowThreadList();
                toolbar.setTitle("Followed Thread");
                break;
        }
        VolleySingleton.getInstance(getApplicationContext()).addRequestQue(THREAD_LIST, url, this, ThreadListActivity.class, this);
    }

    private void successThreadList(String response) {
        loungeListVO = new Gson().fromJson(response, LoungeListVO.class);
        // Cleared and refilled rather than replaced, keeping the same list the adapter was given
        // so the tap lookup stays aligned with the rows.
        loungeShortPosts.clear();
        loungeShortPosts.addAll(loungeListVO.getList());
        loungeAdapter.notifyDataSetChanged();
        loading.dismiss();
    }
}

/*
 * Shows the forum home: a list of categories and a list of hot threads, both filled from one
 * network response. onCreateView builds each RecyclerView on an empty list that its adapter keeps.
 * It then sends the user to registration when no username is stored, or asks forumHome for data;
 * onResume asks again. The reply comes back through the VolleyResultListener callbacks keyed by
 * request code, and successLoungeHome refills the same list objects and hands them to the
 * adapters. onPause cancels pending requests by this class.
 */
package com.rentavik.mscore.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.rentavik.mscore.App;
import com.rentavik.mscore.MainActivity;
import com.rentavik.mscore.R;
import com.rentavik.mscore.ThreadDetailActivity;
import com.rentavik.mscore.adapter.ForumAdapter;
import com.rentavik.mscore.adapter.ForumCategoryAdapter;
import com.rentavik.mscore.helper.SP;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.LoungeCategory;
import com.rentavik.mscore.model.LoungeHomeVO;
import com.rentavik.mscore.model.LoungeShortPost;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.UrlComposer;
import com.rentavik.mscore.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RevForumFragment extends Fragment implements VolleyResultListener {
    private ForumCategoryAdapter loungeCategoryAdapter;
    private List<LoungeCategory> loungeCategoryList;
    private List<LoungeShortPost> loungeShortPosts;
    public static List<LoungeCategory> loungeCategories;
    private MaterialDialog loading;
    private LoungeHomeVO loungeHomeVO;
    @Bind(R.id.rvCategory) RecyclerView rvCategory;
    private RecyclerView.LayoutManager rvLayoutManagerCategory;

    @Bind(R.id.rvHot) RecyclerView rvHot;
    private RecyclerView.LayoutManager rvLayoutManagerHot;
    private ForumAdapter forumAdapter;
    /**
     * Request code sent with the home request and matched in onSuccess to route its reply.
     */
    private final int LOUNGE_HOME = 0;
    Activity mainAct;
    /**
     * Replaces both lists in place because the adapters were built on these same list objects;
     * setData tells the adapters, also when a list came back empty.
     */
    private void successLoungeHome(String json){
        try {
            loungeHomeVO = new Gson().fromJson(json, LoungeHomeVO.class);
            loungeCategoryList.clear();
            loungeCategoryList.addAll(loungeHomeVO.getCategory());
            loungeShortPosts.clear();
            loungeShortPosts.addAll(loungeHomeVO.getHot());
            loungeCategoryAdapter.setData(loungeCategoryList);
            forumAdapter.setData(loungeShortPosts);
            // A new list is assigned rather than the old one refilled, so a reference taken
            // earlier keeps the previous categories.
            Const.loungeCategories = new ArrayList<>();
            Const.loungeCategories.addAll(loungeHomeVO.getCategory());
        } catch (Exception e) {
            // an unparsable response leaves the current lists as they are
        } finally {
            // Runs after success and after a parse failure alike; forumHome sets loading before
            // any request goes out.
            if (loading.isShowing()) loading.dismiss();
        }
    }

    @Override
    public void onStart(int requestCode) {
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        // Only LOUNGE_HOME is handled; any other code passes through with no effect.
        switch (requestCode){
            case LOUNGE_HOME:
                successLoungeHome(response);
                break;
        }
    }

    @Override
    public boolean onError(int requestCode, String message) {
        // Ends the spinner when the request fails, since successLoungeHome is not reached then.
        loading.dismiss();
        return false;
    }

    @Override
    public void onFinish(int requestCode) {
    }

    public void forumHome(){
        // The dialog is made once and reused, because forumHome runs on every resume.
        if (loading == null){
            loading = Utils.createDialog(getActivity());
        }
        loading.show();
        String url = UrlComposer.composeLoungeHome();
        // The class passed here is the same object onPause hands to cancelAll.
        VolleySingleton.getInstance(getActivity()).addRequestQue(LOUNGE_HOME, url,
                getActivity(), RevForumFragment.class, this);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forum_menu, container, false);
        ButterKnife.bind(this, view);
        mainAct = getActivity();
        mainAct.setTitle("FORUM");
        // Both lists exist before the adapters are built on them, and later refills keep these
        // same objects.
        loungeCategoryList = new ArrayList<>();
        loungeShortPosts = new ArrayList<>();

        loungeCategoryAdapter = new ForumCategoryAdapter(loungeCategoryList, getActivity());
        rvCategory.setHasFixedSize(true);
        rvCategory.setAdapter(loungeCategoryAdapter);
        forumAdapter = new ForumAdapter(loungeShortPosts, getActivity(), 1);
        rvHot.setHasFixedSize(true);
        rvHot.setAdapter(forumAdapter);
        rvLayoutManagerCategory = new LinearLayoutManager(mainAct);
        rvCategory.setLayoutManager(rvLayoutManagerCategory);
        rvLayoutManagerHot = new LinearLayoutManager(mainAct);
        rvHot.setLayoutManager(rvLayoutManagerHot);

        // a single tap on a hot thread opens its detail page
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            // With only onSingleTapUp returning true, the detector reports true just for the up
            // event of a completed tap, so scrolls and long presses do not open a thread.
            @Override public boolean onSingleTapUp(MotionEvent e) { return true; }
        });
        rvHot.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // Intercept sees every event of the gesture, so the detector gets both the down
                // and the up it needs to spot a tap.
                if (child != null && mGestureDetector.onTouchEvent(e)) {
                    Intent intent = new Intent(getActivity(), ThreadDetailActivity.class);
                    // The child's position indexes loungeShortPosts because forumAdapter was built
                    // on that list; for example, tapping the third row opens the thread id of
                    // loungeShortPosts.get(2).
                    intent.putExtra("ThreadId",loungeShortPosts.get(rvHot.getChildPosition(child)).getTid() );
                    startActivity(intent);
                    // Returning true claims the gesture so the RecyclerView does not also handle
                    // it.
                    return true;
                }
                return false;
            }
            @Override public void onTouchEvent(RecyclerView rv, MotionEvent e) {}
            @Override public void onRequestDisallowInterceptTouchEvent(boolean unused) {}
        });

        // No stored username means no load; the main activity switches to the registration page
        // instead.
        if (SP.getPref(mainAct, "username", null )== null){
            ((MainActivity)mainAct).changePage(App.PAGE_REGISTRATION);
        }else{
            forumHome();
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the forum home each time the fragment returns to the foreground, refreshing both
        // lists.
        forumHome();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops a queued reply from reaching this fragment after it leaves the screen; onResume
        // queues a fresh one.
        VolleySingleton.getInstance(getActivity()).getRequestQueue().cancelAll(RevForumFragment.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Keeps the loading dialog from outliving the fragment.
        loading.dismiss();
    }

}

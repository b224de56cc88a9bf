/*
 * Shows one forum thread, with the thread's own detail as the first row of page 1 and then one
 * page of posts. A bottom bar pages first, previous, next and last, and a popup offers actions on
 * one post. Every load starts in loadThreadDetail, and its response parses the thread and then
 * calls loadPostList for the current page, so each page change fetches both again. Volley
 * responses come back through onSuccess and are routed by the request-code constants, and content
 * items are re-parsed from raw JSON into concrete quote or text types. The page, reply and
 * replyScroll fields carry state between the create-post result, onResume and the post-list
 * response.
 */
package com.rentavik.mscore;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.rentavik.mscore.adapter.LoungePostAdapter;
import com.rentavik.mscore.controller.Controller;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.LoungeCategory;
import com.rentavik.mscore.model.LoungePost;
import com.rentavik.mscore.model.LoungePostContent;
import com.rentavik.mscore.model.LoungePostContentQuote;
import com.rentavik.mscore.model.LoungePostContentString;
import com.rentavik.mscore.model.LoungePostListVO;
import com.rentavik.mscore.model.LoungeThreadDetail;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.UrlComposer;
import com.rentavik.mscore.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThreadDetailActivity extends BaseActivity implements VolleyResultListener, View.OnClickListener {
    /**
     * Request codes queued with each request and handed back to onSuccess to choose the handler;
     * they only need to differ from one another.
     */
    private final int FOLLOW_THREAD = 0;
    private final int LOAD_POST_LIST = 1;
    private final int LOAD_THREAD_DETAIL = 2;
    private final int REPORT_POST = 3;
    private Toolbar toolbar;
    private MaterialDialog loading;
    RecyclerView mRecyclerView;
    RecyclerView.Adapter loungeAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    /**
     * Thread to show, read from the ThreadId extra; stays 0 when the extra is absent.
     */
    private long threadId;
    private LoungeThreadDetail loungeThreadDetail;
    /**
     * Latest post-list response; null until the first list arrives, which is why Next and Last
     * check it before reading the total page count.
     */
    private LoungePostListVO loungePostListVO;
    /**
     * Backing list given to the adapter; it is cleared and refilled in place, never replaced, so
     * notifyDataSetChanged shows the new rows.
     */
    private List<LoungePost> loungePosts;
    /**
     * Per-post action popup; the tag on its llPopup view holds the post that the buttons act on.
     */
    public Dialog dialog;
    private Toolbar bottomBar;
    /**
     * One-based page of posts currently requested.
     */
    private int page = 1;
    /**
     * Set when a created post returns OK: the next post-list response is used only to learn the
     * total page count, and then the last page is fetched.
     */
    private boolean reply = false;
    /**
     * Set together with reply, and kept through the second fetch so that the list scrolls to its
     * final row instead of the top.
     */
    private boolean replyScroll = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thread_detail);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("ThreadId")) {
            threadId = getIntent().getLongExtra("ThreadId", 0);
        }
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbar.findViewById(R.id.customAction).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.toolbarSubtitle).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.titleBar).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.icToolbar).setVisibility(View.GONE);
        toolbar.findViewById(R.id.parentRightBtn).setVisibility(View.GONE);
        toolbar.inflateMenu(R.menu.menu_thread_detail);

        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                // Refresh reloads the thread and the current page, and share passes the thread id
                // as text; both consume the click by returning true.
                switch (item.getItemId()) {
                    case R.id.action_refresh:
                        if (item.getItemId() == R.id.action_refresh) {
                            loadThreadDetail();
                        }
                        break;
                    case R.id.action_share:
                        Controller.getInstance().share(ThreadDetailActivity.this, ""+threadId, false);
                        break;
                }
                return true;

            }
        });

        ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText("Forum");

        mRecyclerView = (RecyclerView) findViewById(R.id.postList);

        bottomBar = (Toolbar) findViewById(R.id.bottomBar);
        bottomBar.findViewById(R.id.buttonFirst).setOnClickListener(this);
        bottomBar.findViewById(R.id.buttonLast).setOnClickListener(this);
        bottomBar.findViewById(R.id.buttonNext).setOnClickListener(this);
        bottomBar.findViewById(R.id.buttonPrev).setOnClickListener(this);

        loungePosts = new ArrayList<>();
        loungeAdapter = new LoungePostAdapter(loungePosts, this);
        mRecyclerView.setAdapter(loungeAdapter);

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Popup built once and reused; all five of its buttons route to this activity's onClick.
        dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_lounge);
        dialog.setCancelable(true);

        dialog.findViewById(R.id.buttonFollow).setOnClickListener(this);
        dialog.findViewById(R.id.buttonQuotes).setOnClickListener(this);
        dialog.findViewById(R.id.buttonReport).setOnClickListener(this);
        dialog.findViewById(R.id.buttonEditPost).setOnClickListener(this);
        dialog.findViewById(R.id.buttonPmTo).setOnClickListener(this);

        findViewById(R.id.add_button).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first show and on every return, including the return from CreatePostActivity,
        // which is when the flags set in onActivityResult take effect.
        loadThreadDetail();
    }

    @Override
    public void onSuccess(int requestCode, String response) {
        switch (requestCode) {
            case FOLLOW_THREAD:
                successFollowThread();
                break;
            case LOAD_POST_LIST:
                successLoadPostList(response);
                break;
            case LOAD_THREAD_DETAIL:
                successLoadThreadDetail(response);
                break;
            case REPORT_POST:
                successReportPost();
                break;
        }
    }

    @Override
    public boolean onError(int requestCode, String error) {
        // Returning false leaves the error message to the request layer; the loading dialog shown
        // for the failed request is dismissed here.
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
        // Cancels the queued requests tagged with this class, so no response is delivered while
        // the activity is paused.
        VolleySingleton.getInstance(this).getRequestQueue().cancelAll(ThreadDetailActivity.class);
    }

    /**
     * One loading dialog is created lazily and reused; it is dismissed after the post list is
     * shown or in onError.
     */
    private void loadThreadDetail() {
        if (loading == null) {
            loading = Utils.createDialog(this);
        }
        loading.show();
        String url = UrlComposer.composeLoungeThreadDetail(threadId);
        // Tagged with this class so onPause can cancel it; the response reaches onSuccess as
        // LOAD_THREAD_DETAIL.
        VolleySingleton.getInstance(getApplicationContext()).addRequestQue(LOAD_THREAD_DETAIL, url, this, ThreadDetailActivity.class, this);

    }

    private void successLoadThreadDetail(String response) {
        // Gson fills the model, but its content list is then replaced item by item from the raw
        // JSON below so that each entry gets its concrete type.
        loungeThreadDetail = new Gson().fromJson(response, LoungeThreadDetail.class);
        ((TextView) findViewById(R.id.tvThreadTitle)).setText(loungeThreadDetail.getTitle());
        if(loungeThreadDetail.getCat()!=null){
            ((TextView) toolbar.findViewById(R.id.toolbarSubtitle)).setText(loungeThreadDetail.getCat().getTitle());
        } else {
            // An empty category, so reply, quote and edit can still pass its id and title on.
            loungeThreadDetail.setCat(new LoungeCategory());
            ((TextView) toolbar.findViewById(R.id.toolbarSubtitle)).setText("Test Category");
        }
        try {
            JSONObject json = new JSONObject(response);
            // A JSON error here is only logged, and the post list still loads.
            createObject(loungeThreadDetail.getContent(), json.getJSONArray("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Chaining the post list here means the thread detail is ready before the list response
        // prepends it on page 1.
        loadPostList();
    }

    // Replaces each generic content entry with its concrete type parsed from the matching JSON item
    private void createObject(List<LoungePostContent> content, JSONArray json) {
        // Entries and JSON items are matched by index, so both must hold the same items in the
        // same order.
        for (int i = 0; i < content.size(); i++) {
            if (content.get(i).getType().equals("quote")) {
                createQuoteObject(content, i, json);
            } else {
                createTextObject(content, i, json);
            }

        }
    }

    private void createTextObject(List<LoungePostContent> content, int i, JSONArray json) {
        try {
            content.set(i, new Gson().fromJson(json.getJSONObject(i).toString(), LoungePostContentString.class));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void createQuoteObject(List<LoungePostContent> content, int i, JSONArray json) {
        try {
            content.set(i, new Gson().fromJson(json.getJSONObject(i).toString(), LoungePostContentQuote.class));
            // Quotes nest: the quote's own content list is converted by calling createObject again
            // on its nested content array, so quotes inside quotes resolve at any depth.
            createObject(((LoungePostContentQuote) content.get(i)).getContent(), json.getJSONObject(i).getJSONArray("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadPostList() {
        String url = UrlComposer.composeLoungeThreadPosts(threadId, page);
        VolleySingleton.getInstance(getApplicationContext()).addRequestQue(LOAD_POST_LIST, url, this, ThreadDetailActivity.class, this);
    }

    private void successLoadPostList(String response) {
        loungePostListVO = new Gson().fromJson(response, LoungePostListVO.class);
        // For example, if the response reports 3 total pages, page becomes 3 and the list is
        // fetched again; this first response is never displayed.
        if (reply) {
            // After replying, jump to the last page so the new post is shown
            page = loungePostListVO.getTotalpage();
            loungePostListVO = new LoungePostListVO();
            loungePosts.clear();
            reply = false;
            loadPostList();
        } else {
            try {
                JSONObject json = new JSONObject(response);
                // Each post's content is converted like the thread's, matched to list[i].content;
                // a failure on one post is logged and the remaining posts are still converted.
                for (int i = 0; i < loungePostListVO.getList().size(); i++) {
                    try {
                        createObject(loungePostListVO.getList().get(i).getContent(), json.getJSONArray("list").getJSONObject(i).getJSONArray("content"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                ((TextView) bottomBar.findViewById(R.id.tvPage)).setText("Page "+page+" of "+ loungePostListVO.getTotalpage());
                loungePosts.clear();
                // Only page 1 starts with the thread detail row, so 10 posts give 11 rows there
                // and 10 rows on any other page.
                if (page == 1) {
                    loungePosts.add(loungeThreadDetail);
                }
                loungePosts.addAll(loungePostListVO.getList());
                loungeAdapter.notifyDataSetChanged();
                // After a reply the new post sits at the end of the last page, so the view scrolls
                // to the final row; the flag is cleared so later loads start at the top.
                if (replyScroll) {
                    mRecyclerView.scrollToPosition(loungeAdapter.getItemCount() - 1);
                    replyScroll = false;
                } else {
                    mRecyclerView.scrollToPosition(0);
                }
                // Dismissed only here, after both requests have finished, or in onError.
                loading.dismiss();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void successFollowThread() {
        loading.dismiss();
        Toast.makeText(this, "Follow Thread Success", Toast.LENGTH_SHORT).show();
    }

    private void successReportPost() {
        loading.dismiss();
        Toast.makeText(this, "Report Post Success", Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the selected post's id, its author's user id and the thread id; the result comes back
     * as REPORT_POST.
     */
    private void reportPost(long id, long userId, long threadId) {
        String url = UrlComposer.composeReportPost(id, userId, threadId);
        VolleySingleton.getInstance(getApplicationContext()).addRequestQue(REPORT_POST, url, this, ThreadDetailActivity.class, this);
    }

    private void followThread(long threadId) {
        String url = UrlComposer.composeFollowThread(threadId);
        VolleySingleton.getInstance(getApplicationContext()).addRequestQue(FOLLOW_THREAD, url, this, ThreadDetailActivity.class, this);
    }

    @Override
    public void onClick(View view) {
        // The bottom bar, the add button and every popup button share this handler, told apart by
        // view id.
        switch (view.getId()) {
            case R.id.add_button:
                Intent replyPost = new Intent(this, CreatePostActivity.class);
                replyPost.putExtra("UserName", loungeThreadDetail.getUser().getName());
                replyPost.putExtra("Title", loungeThreadDetail.getTitle());
                replyPost.putExtra("ThreadId", loungeThreadDetail.getTid());
                replyPost.putExtra("CategoryId", loungeThreadDetail.getCat().getCatId());
                replyPost.putExtra("CategoryTitle", loungeThreadDetail.getCat().getTitle());
                replyPost.putExtra("Quote", false);
                // 909 is the request code onActivityResult checks; reply and quote both use it, so
                // both end on the last page.
                startActivityForResult(replyPost, 909);
                break;
            case R.id.buttonFirst:
                // Each page change sets page and reloads both thread and list; for example, on
                // page 3 of 5 Prev gives 2 and Last gives 5, while First and Prev do nothing on
                // page 1.
                if (page > 1) {
                    page = 1;
                    loadThreadDetail();
                }
                break;
            case R.id.buttonPrev:
                if (page > 1) {
                    page = page - 1;
                    loadThreadDetail();
                }
                break;
            case R.id.buttonNext:
                // loungePostListVO is null until the first post list has loaded; Next and Last wait
                // for it.
                if (loungePostListVO != null && page < loungePostListVO.getTotalpage()) {
                    page = page + 1;
                    loadThreadDetail();
                }
                break;
            case R.id.buttonLast:
                if (loungePostListVO != null && page < loungePostListVO.getTotalpage()) {
                    page = loungePostListVO.getTotalpage();
                    loadThreadDetail();
                }
                break;
            case R.id.buttonFollow:
                dialog.dismiss();
                if (loading == null) {
                    loading = Utils.createDialog(this);
                }
                loading.show();
                followThread(loungeThreadDetail.getTid());
                break;
            case R.id.buttonReport:
                dialog.dismiss();
                if (loading == null) {
                    loading = Utils.createDialog(this);
                }
                loading.show();
                reportPost(((LoungePost)(dialog.findViewById(R.id.llPopup).getTag())).getId(), ((LoungePost)(dialog.findViewById(R.id.llPopup).getTag())).getUser().getUserId(), loungeThreadDetail.getTid());
                break;
            case R.id.buttonQuotes:
                // The selected post's content is handed over through the static
                // Const.selectedPostContent rather than as an extra.
                Const.selectedPostContent = ((LoungePost)(dialog.findViewById(R.id.llPopup).getTag())).getContent();
                dialog.dismiss();
                Intent quotePost = new Intent(this, CreatePostActivity.class);
                // The tag is read after dismiss; dismissing the dialog does not clear the tag on
                // its views.
                quotePost.putExtra("UserName", ((LoungePost)(dialog.findViewById(R.id.llPopup).getTag())).getUser().getName());
                quotePost.putExtra("Title", loungeThreadDetail.getTitle());
                quotePost.putExtra("ThreadId", loungeThreadDetail.getTid());
                quotePost.putExtra("CategoryId", loungeThreadDetail.getCat().getCatId());
                quotePost.putExtra("CategoryTitle", loungeThreadDetail.getCat().getTitle());
                quotePost.putExtra("Quote", true);
                startActivityForResult(quotePost, 909);
                break;
            case R.id.buttonEditPost:
                Const.selectedPostContent = ((LoungePost)(dialog.findViewById(R.id.llPopup).getTag())).getContent();
                dialog.dismiss();
                Intent editPost;
                // Only the thread detail, the first row of page 1, opens the thread editor.
                if(dialog.findViewById(R.id.llPopup).getTag() instanceof LoungeThreadDetail) {
                    editPost = new Intent(this, CreateThreadActivity.class);
                    editPost.putExtra("ThreadId", loungeThreadDetail.getTid());
                    editPost.putExtra("Title", loungeThreadDetail.getTitle());
                    editPost.putExtra("CategoryId", loungeThreadDetail.getCat().getCatId());
                    editPost.putExtra("CategoryTitle", loungeThreadDetail.getCat().getTitle());
                    editPost.putExtra("Quote", false);
                    editPost.putExtra("Edit", true);
                } else {
                    editPost = new Intent(this, CreatePostActivity.class);
                    editPost.putExtra("PostId", ((LoungePost)(dialog.findViewById(R.id.llPopup).getTag())).getId());
                    editPost.putExtra("ThreadId", loungeThreadDetail.getTid());
                    editPost.putExtra("Title", loungeThreadDetail.getTitle());
                    editPost.putExtra("CategoryId", loungeThreadDetail.getCat().getCatId());
                    editPost.putExtra("CategoryTitle", loungeThreadDetail.getCat().getTitle());
                    editPost.putExtra("Quote", false);
                    editPost.putExtra("Edit", true);
                }
                // Started without a result, so saving an edit does not trigger the jump to the
                // last page; onResume still reloads the current page.
                startActivity(editPost);
                break;
            case R.id.buttonPmTo:
                dialog.dismiss();
                Intent pmTo = new Intent(this, PrivateMessageDetailActivity.class);
                // Opens a private message to the selected post's author, passing that user's name
                // and id.
                pmTo.putExtra("Name", ((LoungePost)(dialog.findViewById(R.id.llPopup).getTag())).getUser().getName());
                pmTo.putExtra("UserId", ((LoungePost)(dialog.findViewById(R.id.llPopup).getTag())).getUser().getUserId());
                startActivity(pmTo);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 909 sets the flags; onResume runs after this and starts
        // the load that uses them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 909:
                    reply = true;
                    replyScroll = true;
                    break;
            }
        }
    }
}

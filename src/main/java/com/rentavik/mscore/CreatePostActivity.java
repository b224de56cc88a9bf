/*
 * Collects the text of a reply, a quote or an edit for a forum thread and sends it in one request.
 * onCreate reads the thread id, post id and mode flags from the intent. In edit mode it fills the
 * editor from Const.selectedPostContent. That shared list is also read by createPost in quote and
 * edit mode, so it has to hold the chosen post before this screen starts. The send item shows the
 * loading dialog and calls createPost, which queues the request under this class's tag. onSuccess
 * or onError then closes the dialog, and onPause cancels anything still pending under that tag.
 */
package com.rentavik.mscore;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.LoungePostContent;
import com.rentavik.mscore.model.LoungePostContentQuote;
import com.rentavik.mscore.model.LoungePostContentString;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.StringUtils;
import com.rentavik.mscore.utils.UrlComposer;
import com.rentavik.mscore.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @description Activity to reply to, quote or edit a forum post
 */
public class CreatePostActivity extends BaseActivity implements VolleyResultListener {

    //Request Code
    private final int CREATE_POST = 0;

    private EditText etContent;
    /**
     * Missing extras give 0 for both ids and false for both flags, so a plain reply needs only
     * ThreadId.
     */
    private long threadId;
    private long postId;
    /**
     * When quote and edit are both true, onCreate and the URL follow edit, while createPost builds
     * the block list as a quote.
     */
    private boolean quote;
    private boolean edit;

    //Loading dialog
    private MaterialDialog loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_post);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        etContent = (EditText) findViewById(R.id.etContent);
        // threadId is used only when not editing; postId is used only when editing.
        threadId = getIntent().getLongExtra("ThreadId", 0);
        postId = getIntent().getLongExtra("PostId", 0);
        quote = getIntent().getBooleanExtra("Quote", false);
        edit = getIntent().getBooleanExtra("Edit", false);

        // Set up the toolbar: the thread title, and what is being written below it.
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setTitle(getIntent().getStringExtra("Title"));
        if (edit) {
            toolbar.setSubtitle("Edit Post");
            // Edit mode starts from the text blocks of Const.selectedPostContent.
            StringBuilder text = new StringBuilder();
            for (LoungePostContent content : Const.selectedPostContent) {
                if (content instanceof LoungePostContentString && content.getType().equals("text")) {
                    // Text blocks are joined with a newline between them and none before the
                    // first, so blocks "a" and "b" give "a\nb". Image and quote blocks are not
                    // shown in the editor.
                    text.append(text.length() > 0 ? "\n" : "").append(((LoungePostContentString) content).getContent());
                }
            }
            etContent.setText(StringUtils.addSmileySpans(this, text.toString()));
        } else {
            toolbar.setSubtitle((quote ? "Quote " : "Reply to ") + getIntent().getStringExtra("UserName"));
        }

        toolbar.inflateMenu(R.menu.menu_create_thread);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning false for any other item lets the toolbar handle it in its usual way.
                if (item.getItemId() != R.id.action_send) {
                    return false;
                }
                if (StringUtils.isEmpty(etContent.getText().toString())) {
                    Toast.makeText(CreatePostActivity.this, "Post cannot be empty", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is made on the first send and reused for later sends from the
                    // same screen.
                    if (loading == null) {
                        loading = Utils.createDialog(CreatePostActivity.this);
                    }
                    loading.show();
                    createPost();
                }
                return true;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        VolleySingleton.getInstance(this).getRequestQueue().cancelAll(CreatePostActivity.class);
    }

    /**
     * Sends the post in CreateThreadActivity's format: a JSON array of LoungePostContent, URL-encoded.
     * A quote starts with the quoted post's content. An edit keeps the post's images and quotes and
     * puts the one text block where the first text block was.
     */
    private void createPost() {
        List<LoungePostContent> postLists = new ArrayList<>();
        // -1 means no text block has been seen, and then the new text is appended at the end.
        int textIndex = -1;
        if (quote) {
            LoungePostContentQuote loungePostContentQuote = new LoungePostContentQuote();
            loungePostContentQuote.setType("quote");
            loungePostContentQuote.setContent(Const.selectedPostContent);
            postLists.add(loungePostContentQuote);
        } else if (edit) {
            for (LoungePostContent content : Const.selectedPostContent) {
                // An edit keeps every non-text block in its order and records where the first text
                // block sat. Later text blocks are dropped, because the editor holds all of the
                // text. For example, [image, text, image, text] keeps [image, image] with
                // textIndex 1, and the result is [image, newText, image].
                if (!content.getType().equals("text")) {
                    postLists.add(content);
                } else if (textIndex < 0) {
                    textIndex = postLists.size();
                }
            }
        }
        LoungePostContentString loungePostContentString = new LoungePostContentString();
        loungePostContentString.setType("text");
        loungePostContentString.setContent(etContent.getText().toString());
        // A reply gives [text], a quote gives [quote, text], and an edit whose post had no text
        // block gets the text at the end.
        postLists.add(textIndex < 0 ? postLists.size() : textIndex, loungePostContentString);

        String content = StringUtils.urlEncode(new Gson().toJson(postLists, new TypeToken<List<LoungePostContent>>() {
        }.getType()));
        // Edits go to the post id, while replies and quotes go to the thread id.
        String url = edit ? UrlComposer.composeEditPost(postId, content) : UrlComposer.composeCreatePost(threadId, content);
        // The class tag is what onPause uses to cancel this request.
        VolleySingleton.getInstance(getApplicationContext()).addRequestQue(CREATE_POST, url, this, CreatePostActivity.class, this);
    }

    @Override
    public void onSuccess(int requestId, String result) {
        // RESULT_OK makes ThreadDetailActivity (request 909) jump to the last page.
        Toast.makeText(this, edit ? "Edit Post Success" : "Post Success", Toast.LENGTH_SHORT).show();
        // loading is never null here, because the send path creates it before createPost queues
        // the request.
        loading.dismiss();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * The dialog is closed so the post can be sent again; returning false keeps the default toast.
     */
    @Override
    public boolean onError(int requestId, String message) {
        loading.dismiss();
        return false;
    }

    @Override
    public void onStart(int requestId) {
    }

    @Override
    public void onFinish(int requestId) {
    }
}

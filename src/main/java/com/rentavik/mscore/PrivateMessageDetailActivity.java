/*
 * Shows one conversation and sends new messages in it. The adapter holds the same `messages` list
 * this class fills, so each load replaces that list's contents and then notifies the adapter.
 * Sending queues SEND_PM; on success the input is cleared and the list is loaded again. Every load
 * then queues READ_PM for the other user's unread messages. All three requests carry this class's
 * tag, so onPause cancels any that are still pending.
 */
package com.rentavik.mscore;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rentavik.mscore.adapter.PrivateMessageDetailAdapter;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.model.PrivateMessageDetail;
import com.rentavik.mscore.utils.StringUtils;
import com.rentavik.mscore.utils.UrlComposer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The private-message conversation with one forum user (extras "Name" and "UserId"). The list
 * answer is {"list":[PrivateMessageDetail...]}, newest first; the adapter shows it oldest first.
 */
public class PrivateMessageDetailActivity extends BaseActivity implements VolleyResultListener, View.OnClickListener {

    //Request Code
    private final int LOAD_PM = 0;
    /**
     * READ_PM has no case in onSuccess, so its answer is ignored.
     */
    private final int READ_PM = 1;
    private final int SEND_PM = 2;

    /**
     * This id is both the other party in the URLs and the sender that successLoadMessages compares
     * against. It defaults to 0 when the extra is missing.
     */
    private long userId;
    private EditText etMessage;
    private List<PrivateMessageDetail> messages;
    private PrivateMessageDetailAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pm_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setTitle(getIntent().getStringExtra("Name"));
        userId = getIntent().getLongExtra("UserId", 0);
        etMessage = (EditText) findViewById(R.id.etMessage);
        findViewById(R.id.buttonSend).setOnClickListener(this);

        // The adapter gets the other user's id, so the phone owner's messages go on the right.
        messages = new ArrayList<>();
        // The adapter keeps this list instance, so it has to be changed in place and never
        // replaced.
        adapter = new PrivateMessageDetailAdapter(messages, this, userId);
        ((ListView) findViewById(R.id.pmList)).setAdapter(adapter);
        loadMessages();
    }

    @Override
    public void onPause() {
        super.onPause();
        VolleySingleton.getInstance(this).getRequestQueue().cancelAll(PrivateMessageDetailActivity.class);
    }

    private void loadMessages() {
        String url = UrlComposer.composePmDetailList(userId);
        VolleySingleton.getInstance(getApplicationContext()).addRequestQue(LOAD_PM, url, this, PrivateMessageDetailActivity.class, this);
    }

    @Override
    public void onClick(View view) {
        String message = etMessage.getText().toString();
        // An empty input sends nothing.
        if (!StringUtils.isEmpty(message)) {
            String url = UrlComposer.composeSendPm(userId, StringUtils.urlEncode(message));
            VolleySingleton.getInstance(getApplicationContext()).addRequestQue(SEND_PM, url, this, PrivateMessageDetailActivity.class, this);
        }
    }

    @Override
    public void onSuccess(int requestId, String result) {
        switch (requestId) {
            case LOAD_PM:
                successLoadMessages(result);
                break;
            case SEND_PM:
                // The input is cleared only after the server accepts the message, so a failed send
                // keeps the text for another try.
                etMessage.setText("");
                // Reloading is how the sent message appears in the list.
                loadMessages();
                break;
        }
    }

    /**
     * Shows the list and marks the other user's unread messages as read.
     */
    private void successLoadMessages(String result) {
        try {
            // getJSONArray throws if "list" is absent, and that happens before clear(), so the
            // previous messages stay shown. The array is turned back into a string for Gson.
            String list = new JSONObject(result).getJSONArray("list").toString();
            // clear() then addAll() keeps the adapter's list instance.
            messages.clear();
            messages.addAll(new Gson().<List<PrivateMessageDetail>>fromJson(list, new TypeToken<List<PrivateMessageDetail>>() {
            }.getType()));
            adapter.notifyDataSetChanged();
            StringBuilder ids = new StringBuilder();
            for (PrivateMessageDetail message : messages) {
                // Only the other user's messages with status 0 are marked as read. For example,
                // ids 5 (other, 0), 6 (own) and 7 (other, 0) give "5,7".
                if (message.getUserId() == userId && message.getStatus() == 0) {
                    ids.append(ids.length() > 0 ? "," : "").append(message.getId());
                }
            }
            // No read request is sent when nothing is unread.
            if (ids.length() > 0) {
                String url = UrlComposer.composeReadPm(ids.toString());
                VolleySingleton.getInstance(getApplicationContext()).addRequestQue(READ_PM, url, this, PrivateMessageDetailActivity.class, this);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(int requestId, String message) {
        return false;
    }

    @Override
    public void onStart(int requestId) {
    }

    @Override
    public void onFinish(int requestId) {
    }
}

/*
 * Loads one news article by the id passed in the intent and fills the layout when the answer
 * arrives. onCreate builds the URL and queues one request tagged with this class, and onPause
 * cancels it by that tag. onSuccess parses the JSON and binds the title, date, HTML content and
 * image. A missing id extra becomes 0.
 */
package com.rentavik.mscore;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.httprequest.VolleySingleton;
import com.rentavik.mscore.utils.Const;
import com.rentavik.mscore.utils.UrlComposer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one news article: title, date, image and HTML text, for the id in Const.INTENT_NEWS_ID.
 */
public class NewsDetailActivity extends BaseActivity implements VolleyResultListener {

    //Request Code
    private final int LOAD_NEWS = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbar.setTitle("News");

        // If the intent has no news id, the request is made for id 0.
        String url = UrlComposer.composeNewsDetail(getIntent().getIntExtra(Const.INTENT_NEWS_ID, 0));
        VolleySingleton.getInstance(getApplicationContext()).addRequestQue(LOAD_NEWS, url, this, NewsDetailActivity.class, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        VolleySingleton.getInstance(this).getRequestQueue().cancelAll(NewsDetailActivity.class);
    }

    /**
     * The answer is a news item of the list with its text added:
     * {"idnews","title","date","image","content"}; the image is a path for the resize service.
     */
    @Override
    public void onSuccess(int requestId, String result) {
        try {
            // optString gives "" for a missing key, so absent fields show blank. Only JSON that
            // cannot be parsed reaches the catch.
            JSONObject news = new JSONObject(result);
            ((TextView) findViewById(R.id.tvNewsTitle)).setText(news.optString("title"));
            ((TextView) findViewById(R.id.tvNewsDate)).setText(news.optString("date"));
            ((TextView) findViewById(R.id.tvNewsContent)).setText(Html.fromHtml(news.optString("content")));
            // The image is asked for at Const.SCREEN_WIDTH, the device's full pixel width, and
            // Glide loads it into the view.
            Glide.with(this)
                    .load(UrlComposer.composeImageV2ByWidth(news.optString("image"), Const.SCREEN_WIDTH))
                    .into((ImageView) findViewById(R.id.ivNewsImg));
        } catch (JSONException e) {
            // On a parse failure the views keep whatever the layout gave them.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onError(int requestId, String message) {
        // Returning false leaves the error to VolleySingleton's default handling.
        return false;
    }

    @Override
    public void onStart(int requestId) {
    }

    @Override
    public void onFinish(int requestId) {
    }
}

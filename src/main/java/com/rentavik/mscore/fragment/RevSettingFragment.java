/*
 * Settings screen whose four rows rate the app, share a suggestion text, post a Facebook link and
 * post a Twitter status. onCreateView initializes the Facebook SDK, creates the callback manager
 * and share dialog, and wires each row's click; onActivityResult forwards results to that callback
 * manager. The Twitter path checks a saved login flag and either opens the authentication page or
 * posts with the stored tokens. After a Facebook share, PointLoader asks the server to add share
 * points, re-authenticating and retrying while the reply says auth is needed.
 */
package com.rentavik.mscore.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.rentavik.mscore.R;
import com.rentavik.mscore.bundle.BaseResponse;
import com.rentavik.mscore.utils.Api;
import com.rentavik.mscore.utils.C;
import com.rentavik.mscore.utils.ConnHelper;
import com.rentavik.mscore.utils.SPref;
import com.rentavik.mscore.utils.StringUtils;
import com.rentavik.mscore.utils.TwitterUtil;

import java.net.MalformedURLException;

import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;

public class RevSettingFragment extends Fragment {

    @Bind(R.id.tvRate)
    TextView tvRate;
    @Bind(R.id.tvSuggest)
    TextView tvSuggest;
    @Bind(R.id.tvShareFB)
    TextView tvShareFB;
    @Bind(R.id.tvShareTW)
    TextView tvShareTW;

    private RequestToken requestToken = null;
    private TwitterFactory twitterFactory = null;
    boolean needAuth = false;

    /**
     * Reads only the saved twitter_login flag; the tokens themselves are checked separately in
     * shareStatusTW.
     */
    private boolean isTwitterLoggedInAlready() {
        return SPref.getPref(mainAct, "twitter_login", false);
    }

    private void loginToTwitter() {
        try {
            if (!isTwitterLoggedInAlready()) {
                // Opens the request token's authentication URL in a browser. Any failure getting
                // the token is printed and nothing else happens.
                mainAct.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(
                        TwitterUtil.getInstance()
                                .getRequestToken()
                                .getAuthenticationURL()
                ))
                );
            } else {
                shareStatusTW();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the dialog can't show link content. shareDialog must already have been
     * created in onCreateView.
     */
    private void shareFB() {
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle("Match Score")
                    .setImageUrl(Uri.parse("http://app.sharebanner.example/livescore/LiveScore.aspx?x=img&url=/img/banner_fb/banner_fb.png&w=480&h=0"))
                    .setContentDescription("Match Score! #1 Livescore App in Indonesia! Keep up-to-date with the score, predicts it and claim the prizes! Click for download")
                    .setContentUrl(Uri.parse("https://goo.gl/P1zNsi"))
                    .build();

            shareDialog.show(linkContent);
        }
    }

    /**
     * Posts a fixed status through TwitterUtil only when both stored tokens are non-empty. It
     * shows a toast for success, for empty tokens, or for a Twitter error with its message.
     */
    private void shareStatusTW()
    {
        try {
            String accessToken = SPref.getPref(mainAct, "oauth_token", "");
            String accessTokenSecret = SPref.getPref(mainAct, "oauth_token_secret", "");
            if (!StringUtils.isEmpty(accessToken) && !StringUtils.isEmpty(accessTokenSecret)) {
                TwitterUtil.getTwitter().updateStatus("Match Score! #1 Livescore App in Indonesia! Click for download : https://goo.gl/P1zNsi");
                Toast.makeText(mainAct, "Share Twitter Success", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mainAct, "Share Twitter Failed access token empty", Toast.LENGTH_SHORT).show();
            }
        } catch (TwitterException e) {
            e.printStackTrace();
            Toast.makeText(mainAct, "Share Twitter Failed - " + e.getErrorMessage() + ", please try again later", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes the same choice as loginToTwitter, which itself falls back to posting when already
     * logged in.
     */
    private void shareTW()
    {
        try {
            if (!isTwitterLoggedInAlready()) {
                loginToTwitter();
            } else {
                shareStatusTW();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    Activity mainAct;
    /**
     * Static, so the retry count is shared by every PointLoader across fragment instances.
     */
    static int reload = 0;
    ShareDialog shareDialog;
    CallbackManager callbackManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result so the share dialog callback receives it.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);

        if (mainAct == null) {
            mainAct = getActivity();
        }
        ButterKnife.bind(this, view);

        mainAct.setTitle("SETTING");


        // The SDK is initialized before the callback manager and share dialog that depend on it
        // are created.
        FacebookSdk.sdkInitialize(mainAct.getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        shareDialog = new ShareDialog(mainAct);
        // The callbacks are empty, so the share outcome goes unreported. Registering still links
        // the dialog to callbackManager for onActivityResult.
        shareDialog.registerCallback(callbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
            }
        });

        tvRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(mainAct,2);
            }
        });

        tvSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(mainAct, 1);
            }
        });

        tvShareFB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareFB();

                // Points are requested as soon as the row is clicked, without waiting for the
                // share outcome.
                new PointLoader().execute();
            }
        });

        tvShareTW.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareTW();
            }
        });

        return view;
    }

    /**
     * jnsShare 1 sends a plain-text share intent through the given context, 2 opens the download
     * link, and any other value does nothing.
     */
    public void share(Context context, int jnsShare) {
        Intent i = new Intent();
        if (jnsShare == 1) {
            i.setAction(Intent.ACTION_SEND);
            i.setType("text/plain");
            i.putExtra(Intent.EXTRA_SUBJECT, "Match Score");
            String sAux = "I just predict the sport's score in Match Score! Join me and claim the prizes! Click for download : https://goo.gl/P1zNsi";
            i.putExtra(Intent.EXTRA_TEXT, sAux);

            context.startActivity(i);
        } else if (jnsShare == 2) {
            Uri uri = Uri.parse("https://goo.gl/P1zNsi");
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NO_HISTORY keeps the opened page off the back stack; NEW_DOCUMENT with MULTIPLE_TASK
            // opens it as a separate task each time.
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                            | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

            try {
                startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://goo.gl/P1zNsi")));
            }
        }

    }

    /**
     * Runs the add-points request off the main thread. doInBackground sets needAuth from the
     * reply, and onPostExecute starts another loader while needAuth holds.
     */
    class PointLoader extends AsyncTask< Void, Void, Void> {

        BaseResponse baseResponse;

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Authenticates first only when the previous reply asked for it.
                if (needAuth) C.authenticate(mainAct);
                baseResponse = C.parse(new ConnHelper().getInputStream(Api.addPointShare()), BaseResponse.class);
                // Any exception, including one from parsing, leaves needAuth at its earlier value.
                needAuth = baseResponse.error != null && "need auth".equalsIgnoreCase(baseResponse.error);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();

            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            try {
                // Allows up to three retries after the first request. Example: if every reply says
                // need auth, reload goes 1, 2, 3 with a new request each time, which makes four
                // requests in all; the fourth reply then resets reload to 0.
                if (needAuth && reload < 3){
                    reload = reload + 1;
                    new PointLoader().execute();
                } else {
                    reload = 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

package com.rentavik.mscore.utils;

import android.content.Context;

import com.rentavik.mscore.MainActivity;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * The shared twitter4j client. The Twitter host is read from the system property
 * mscore.twitter.url, so runs and tests can point it at a local server.
 */
public class TwitterUtil {
    private static final String CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
    private static final String CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
    private static final String CALLBACK_URL = "oauth://matchscore.example";
    /**
     * This is read once, when the class loads, so setting the property afterwards has no effect.
     * It must end in a slash, because the paths below are appended directly.
     */
    private static final String TWITTER_URL = System.getProperty("mscore.twitter.url", "https://api.twitter.com/");

    private static TwitterUtil instance;
    private static Twitter twitter;
    /**
     * This is held on the single instance, so one process keeps one request token until it is
     * exchanged.
     */
    private RequestToken requestToken;

    public static TwitterUtil getInstance() {
        if (instance == null) {
            instance = new TwitterUtil();
        }
        return instance;
    }

    /**
     * Kept after the first call, so the browser callback exchanges the same token it was sent with.
     */
    public RequestToken getRequestToken() throws TwitterException {
        if (requestToken == null) {
            // This is a separate client with no access token, because a request token is fetched
            // before the user has one.
            requestToken = new TwitterFactory(configuration(null, null).build()).getInstance()
                    .getOAuthRequestToken(CALLBACK_URL);
        }
        return requestToken;
    }

    /**
     * Carries the access token saved in SPref, if any; getOAuthAccessToken replaces it.
     */
    public static Twitter getTwitter() {
        if (twitter == null) {
            // MainActivity.sharedActivity must be set before the first call, or reading SPref
            // fails. The client keeps the tokens read at this moment.
            Context context = MainActivity.sharedActivity;
            twitter = new TwitterFactory(configuration(SPref.getPref(context, "oauth_token", null),
                    SPref.getPref(context, "oauth_token_secret", null)).build()).getInstance();
        }
        return twitter;
    }

    /**
     * A null token and secret are accepted and give a client without a user. Every endpoint hangs
     * off TWITTER_URL, so the one property moves them all.
     */
    private static ConfigurationBuilder configuration(String token, String tokenSecret) {
        return new ConfigurationBuilder()
                .setOAuthConsumerKey(CONSUMER_KEY)
                .setOAuthConsumerSecret(CONSUMER_SECRET)
                .setOAuthAccessToken(token)
                .setOAuthAccessTokenSecret(tokenSecret)
                .setOAuthRequestTokenURL(TWITTER_URL + "oauth/request_token")
                .setOAuthAuthorizationURL(TWITTER_URL + "oauth/authorize")
                .setOAuthAccessTokenURL(TWITTER_URL + "oauth/access_token")
                .setOAuthAuthenticationURL(TWITTER_URL + "oauth/authenticate")
                .setRestBaseURL(TWITTER_URL + "1.1/");
    }
}

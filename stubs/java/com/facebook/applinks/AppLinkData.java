package com.facebook.applinks;

/**
 * Stand-in for Facebook's deferred app link data; the app only names its callback type.
 */
public class AppLinkData {
    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }
}

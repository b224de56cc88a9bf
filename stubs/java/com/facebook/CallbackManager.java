package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK's callback registry. The stand-in login button and share dialog
 * answer their callbacks at once and start no activity, so no result ever needs routing here.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
                    return false;
                }
            };
        }
    }
}

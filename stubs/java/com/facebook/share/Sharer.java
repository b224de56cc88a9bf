package com.facebook.share;

/**
 * Stand-in for Facebook's sharer: only the result type handed to share callbacks.
 */
public interface Sharer {
    final class Result {
        public Result() {
        }
    }
}

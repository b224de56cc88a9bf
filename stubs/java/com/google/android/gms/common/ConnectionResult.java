package com.google.android.gms.common;

/**
 * Stand-in for a Play services connection result. The stand-in client never fails, so none is
 * made by it.
 */
public class ConnectionResult {
    private final int errorCode;

    public ConnectionResult(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean hasResolution() {
        return false;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

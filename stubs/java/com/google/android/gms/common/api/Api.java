package com.google.android.gms.common.api;

/**
 * Stand-in for a Play services API key, as added to a GoogleApiClient with its options.
 */
public final class Api<O> {
}

package com.facebook;

/**
 * Stand-in for a Graph API response; the stand-in GraphRequest hands its answer as a JSONObject.
 */
public class GraphResponse {
}

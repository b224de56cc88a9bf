package ch.boye.httpclientandroidlib.entity.mime;

/**
 * Stand-in for httpclientandroidlib's HttpMultipartMode: the one mode the app uses, named as in
 * Apache httpmime, which MultipartEntityBuilder hands it on to.
 */
public enum HttpMultipartMode {
    BROWSER_COMPATIBLE
}

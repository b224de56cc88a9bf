package ch.boye.httpclientandroidlib.entity.mime.content;

import java.io.UnsupportedEncodingException;

/**
 * Stand-in for httpclientandroidlib's StringBody: a text/plain US-ASCII part, written by Apache
 * httpmime's StringBody.
 */
public class StringBody extends ContentBody {
    public StringBody(String text) throws UnsupportedEncodingException {
        super(new org.apache.http.entity.mime.content.StringBody(text));
    }
}

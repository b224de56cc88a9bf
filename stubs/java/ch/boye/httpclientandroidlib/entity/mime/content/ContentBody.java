package ch.boye.httpclientandroidlib.entity.mime.content;

/**
 * Stand-in for httpclientandroidlib's ContentBody: holds the Apache httpmime body it stands for.
 */
public abstract class ContentBody {
    public final org.apache.http.entity.mime.content.ContentBody body;

    ContentBody(org.apache.http.entity.mime.content.ContentBody body) {
        this.body = body;
    }
}

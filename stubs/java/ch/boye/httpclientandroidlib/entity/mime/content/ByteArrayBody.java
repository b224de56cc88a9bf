package ch.boye.httpclientandroidlib.entity.mime.content;

/**
 * Stand-in for httpclientandroidlib's ByteArrayBody: a file part (application/octet-stream),
 * written by Apache httpmime's ByteArrayBody.
 */
public class ByteArrayBody extends ContentBody {
    public ByteArrayBody(byte[] data, String filename) {
        super(new org.apache.http.entity.mime.content.ByteArrayBody(data, filename));
    }
}

/*
 * Passes the mode and parts on to Apache httpmime's builder, and the built entity offers only its
 * content type and writeTo.
 */
package ch.boye.httpclientandroidlib.entity.mime;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.entity.mime.content.ContentBody;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for httpclientandroidlib's MultipartEntityBuilder. It hands on to Apache httpmime,
 * which writes the body and the content type with a fresh boundary on every build.
 */
public class MultipartEntityBuilder {
    private final org.apache.http.entity.mime.MultipartEntityBuilder builder =
            org.apache.http.entity.mime.MultipartEntityBuilder.create();

    public static MultipartEntityBuilder create() {
        return new MultipartEntityBuilder();
    }

    public MultipartEntityBuilder setMode(HttpMultipartMode mode) {
        builder.setMode(org.apache.http.entity.mime.HttpMultipartMode.valueOf(mode.name()));
        return this;
    }

    public MultipartEntityBuilder addPart(String name, ContentBody body) {
        builder.addPart(name, body.body);
        return this;
    }

    public HttpEntity build() {
        final org.apache.http.HttpEntity built = builder.build();
        return new HttpEntity() {
            @Override
            public Header getContentType() {
                return new Header(built.getContentType().getValue());
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                built.writeTo(out);
            }
        };
    }
}

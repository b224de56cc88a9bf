package ch.boye.httpclientandroidlib.entity.mime;

import ch.boye.httpclientandroidlib.Header;
import ch.boye.httpclientandroidlib.HttpEntity;
import ch.boye.httpclientandroidlib.entity.mime.content.ContentBody;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for httpclientandroidlib's MultipartEntityBuilder, with its obfuscated member names
 * (a() create, a(mode) setMode, a(name, body) addPart, c() build). It hands on to Apache httpmime,
 * which writes the body and the content type with a fresh boundary on every build.
 */
public class MultipartEntityBuilder {
    private final org.apache.http.entity.mime.MultipartEntityBuilder builder =
            org.apache.http.entity.mime.MultipartEntityBuilder.create();

    public static MultipartEntityBuilder a() {
        return new MultipartEntityBuilder();
    }

    public MultipartEntityBuilder a(HttpMultipartMode mode) {
        builder.setMode(org.apache.http.entity.mime.HttpMultipartMode.valueOf(mode.name()));
        return this;
    }

    public MultipartEntityBuilder a(String name, ContentBody body) {
        builder.addPart(name, body.body);
        return this;
    }

    public HttpEntity c() {
        final org.apache.http.HttpEntity built = builder.build();
        return new HttpEntity() {
            @Override
            public Header a() {
                return new Header(built.getContentType().getValue());
            }

            @Override
            public void a(OutputStream out) throws IOException {
                built.writeTo(out);
            }
        };
    }
}

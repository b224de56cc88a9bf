package ch.boye.httpclientandroidlib;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for httpclientandroidlib's HttpEntity: its content type and body.
 */
public interface HttpEntity {
    Header getContentType();

    void writeTo(OutputStream out) throws IOException;
}

package ch.boye.httpclientandroidlib;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for httpclientandroidlib's HttpEntity, with its obfuscated member names:
 * a() is getContentType(), a(OutputStream) is writeTo(OutputStream).
 */
public interface HttpEntity {
    Header a();

    void a(OutputStream out) throws IOException;
}

package ch.boye.httpclientandroidlib;

/**
 * Stand-in for httpclientandroidlib's Header: only c(), the obfuscated getValue().
 */
public class Header {
    private final String value;

    public Header(String value) {
        this.value = value;
    }

    public String c() {
        return value;
    }
}

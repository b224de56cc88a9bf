package ch.boye.httpclientandroidlib;

/**
 * Stand-in for httpclientandroidlib's Header: only getValue().
 */
public class Header {
    private final String value;

    public Header(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Holds one header name and value; HttpRequestRecord and HttpResponseRecord turn lists of these to
 * and from the JSON text they store.
 */
package model;

/**
 * One HTTP header, name and value, as recorded by the network log interceptor.
 */
public class HttpHeaderRecord {

    private String name;
    private String value;

    public HttpHeaderRecord(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

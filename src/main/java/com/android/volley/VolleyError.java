package com.android.volley;

public class VolleyError extends Exception {
    private Object tag2;

    public VolleyError(String message) {
        super(message);
    }

    public VolleyError(int statusCode) {
        super("HTTP " + statusCode);
        this.tag2 = statusCode;
    }

    /**
     * The HTTP status code of the reply, or null when no reply came.
     */
    public Object getTag2() {
        return tag2;
    }
}

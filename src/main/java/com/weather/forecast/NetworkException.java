package com.weather.forecast;

/** A failed request: the HTTP status, or -1..-4 for an I/O, connect, timeout or unknown-host failure. */
public class NetworkException extends Exception {
    public final int code;

    public NetworkException(int code) {
        super("HTTP " + code);
        this.code = code;
    }

    public NetworkException(int code, Throwable cause) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

package com.weather.forecast;

/** An event waiting in an EventQueue for one subscription. */
public final class PendingPost {
    public Object event;
    public Request2 subscription;
    public PendingPost next;

    private PendingPost(Object event, Request2 subscription) {
        this.event = event;
        this.subscription = subscription;
    }

    public static PendingPost obtain(Request2 subscription, Object event) {
        return new PendingPost(event, subscription);
    }
}

package com.weather.forecast;

import java.lang.reflect.Method;

/**
 * One subscription: a registered subscriber and one of its {@link Subscribe} methods. active is
 * cleared on unregister, so posts still queued for it are dropped.
 */
public final class Request2 {
    public final Object subscriber;
    public final Method method;
    public final Class<?> eventType;
    public final Subscribe.ThreadMode threadMode;
    public volatile boolean active = true;

    public Request2(Object subscriber, Method method) {
        this.subscriber = subscriber;
        this.method = method;
        this.eventType = method.getParameterTypes()[0];
        this.threadMode = method.getAnnotation(Subscribe.class).threadMode();
        method.setAccessible(true);
    }
}

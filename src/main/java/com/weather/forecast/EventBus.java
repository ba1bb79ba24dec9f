/*
 * Each subscription is kept twice: in a flat copy-on-write list that post walks without taking the
 * lock, and per subscriber in bySubscriber, which register and unregister change under the bus's
 * monitor. An event matches each subscription whose eventType accepts it by instanceof, so
 * subclasses of the type are delivered too. A PendingPost comes back through
 * invokeSubscriber(PendingPost), whose active check drops events for subscribers unregistered
 * after queuing.
 */
package com.weather.forecast;

import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The app's event bus. register collects the subscriber's public {@link Subscribe} methods; post
 * hands the event to every registered method whose parameter accepts it, on the thread that the
 * method's {@link Subscribe.ThreadMode} names: directly, through the main-looper HandlerDrainer,
 * the background QueueDrainer or the AsyncPoster.
 */
public class EventBus {

    /**
     * volatile lets the double-checked locking in getDefault hand other threads a fully built
     * instance.
     */
    public static volatile EventBus defaultInstance;

    public final CopyOnWriteArrayList<Request2> subscriptions = new CopyOnWriteArrayList<>();
    /**
     * Keyed by the subscriber's equals/hashCode, and touched only inside synchronized(this)
     * sections.
     */
    public final Map<Object, List<Request2>> bySubscriber = new HashMap<>();
    public final ExecutorService executorService = Executors.newCachedThreadPool();
    public final Logger logger = Logger.getLogger("EventBus");
    public final HandlerDrainer mainPoster = new HandlerDrainer(this, Looper.getMainLooper(), 10);
    public final QueueDrainer backgroundPoster = new QueueDrainer(this);
    public final AsyncPoster asyncPoster = new AsyncPoster(this);

    public static EventBus getDefault() {
        if (defaultInstance == null) {
            synchronized (EventBus.class) {
                if (defaultInstance == null) {
                    defaultInstance = new EventBus();
                }
            }
        }
        return defaultInstance;
    }

    public static EventBus getInstance() {
        return getDefault();
    }

    public void register(Object subscriber) {
        List<Request2> found = new ArrayList<>();
        // getMethods returns only public methods, inherited ones included, so a non-public
        // @Subscribe method is never found; methods with zero or several parameters are skipped as
        // well.
        for (Method method : subscriber.getClass().getMethods()) {
            if (method.isAnnotationPresent(Subscribe.class) && method.getParameterTypes().length == 1) {
                found.add(new Request2(subscriber, method));
            }
        }
        // The scan runs outside the lock; a second register of the same subscriber throws its scan
        // away and returns, so no method is subscribed twice.
        synchronized (this) {
            if (bySubscriber.containsKey(subscriber)) {
                return;
            }
            bySubscriber.put(subscriber, found);
            subscriptions.addAll(found);
        }
    }

    public synchronized boolean isRegistered(Object subscriber) {
        return bySubscriber.containsKey(subscriber);
    }

    public synchronized void unregister(Object subscriber) {
        List<Request2> removed = bySubscriber.remove(subscriber);
        if (removed != null) {
            for (Request2 request : removed) {
                // Clearing active also stops PendingPosts already queued for this subscriber,
                // which removing it from subscriptions alone would not reach.
                request.active = false;
            }
            subscriptions.removeAll(removed);
        }
    }

    public void post(Object event) {
        // A thread with no looper also counts as off the main thread, since myLooper then returns
        // null.
        boolean mainThread = Looper.getMainLooper() == Looper.myLooper();
        for (Request2 request : subscriptions) {
            // Subscriptions are walked in the order they were added, and every matching one
            // receives the event.
            if (!request.eventType.isInstance(event)) {
                continue;
            }
            // POSTING calls on the posting thread; MAIN and BACKGROUND call directly only when
            // already on the right kind of thread and queue otherwise; ASYNC always queues.
            switch (request.threadMode) {
                case POSTING:
                    invokeSubscriber(request, event);
                    break;
                case MAIN:
                    if (mainThread) {
                        invokeSubscriber(request, event);
                    } else {
                        mainPoster.enqueue(request, event);
                    }
                    break;
                case BACKGROUND:
                    if (mainThread) {
                        backgroundPoster.enqueue(request, event);
                    } else {
                        invokeSubscriber(request, event);
                    }
                    break;
                case ASYNC:
                    asyncPoster.enqueue(request, event);
                    break;
            }
        }
    }

    public ExecutorService getExecutorService() {
        return executorService;
    }

    public ExecutorService executor() {
        return executorService;
    }

    public Logger logger() {
        return logger;
    }

    /** Delivers a queued post, unless its subscriber has been unregistered meanwhile. */
    public void invokeSubscriber(PendingPost pendingPost) {
        Request2 request = pendingPost.subscription;
        if (request.active) {
            invokeSubscriber(request, pendingPost.event);
        }
    }

    public void dispatch(PendingPost pendingPost) {
        invokeSubscriber(pendingPost);
    }

    /**
     * An exception from the subscriber method is logged with its cause and swallowed, so one
     * failing subscriber doesn't stop delivery to the rest; an access failure is rethrown as
     * IllegalStateException.
     */
    public void invokeSubscriber(Request2 request, Object event) {
        try {
            request.method.invoke(request.subscriber, event);
        } catch (InvocationTargetException e) {
            logger.log(Level.SEVERE, "Could not dispatch event: " + event.getClass()
                    + " to subscribing class " + request.subscriber.getClass(), e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Unexpected exception", e);
        }
    }
}

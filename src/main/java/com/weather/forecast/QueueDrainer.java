/*
 * Runs queued events through the EventBus on the bus's executor. enqueue adds each post under this
 * object's lock and submits this runnable only when running is false. run polls, waiting up to one
 * second for new posts, and stops once a wait returns nothing and a recheck under the lock
 * confirms the queue is empty. running is cleared on the empty exit and in finally, so a later
 * enqueue starts a new run.
 */
package com.weather.forecast;

import java.util.logging.Level;

/** Drains queued events on the dispatcher's executor. */
public final class QueueDrainer implements Runnable, EventSink {

    public final EventQueue queue;
    public final EventBus dispatcher;

    /**
     * This is written under this object's lock, both in enqueue and when run exits, so a running
     * drain is not submitted again.
     */
    public volatile boolean running;

    public QueueDrainer(EventBus dispatcher) {
        this.queue = new EventQueue();
        this.dispatcher = dispatcher;
    }

    @Override
    public void enqueue(Request2 request, Object event) {
        PendingPost pp = PendingPost.obtain(request, event);
        synchronized (this) {
            queue.offer(pp);
            if (!running) {
                running = true;
                dispatcher.executor().execute(this);
            }
        }
    }

    @Override
    public void run() {
        boolean exited = false;
        try {
            for (; ; ) {
                // The one-second wait lets one task handle a burst of posts instead of
                // resubmitting for each post.
                PendingPost pendingPost = queue.pollTimeout(1000);
                if (pendingPost == null) {
                    // Check again under the lock so a concurrent enqueue is not missed.
                    synchronized (this) {
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            running = false;
                            exited = true;
                            return;
                        }
                    }
                }
                // An exception from dispatch escapes run, but finally still clears running.
                dispatcher.dispatch(pendingPost);
            }
        } catch (InterruptedException ie) {
            // An interrupt ends the drain, and posts still queued wait until the next enqueue
            // submits this runnable again.
            dispatcher.logger().log(Level.WARNING, Thread.currentThread().getName() + " was interruppted", ie);
        } finally {
            if (!exited) {
                synchronized (this) {
                    running = false;
                }
            }
        }
    }

}

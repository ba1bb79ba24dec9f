/*
 * Delivers queued events to the EventBus on the looper thread of the given Looper. enqueue adds
 * each post under this object's lock and sends a handler message only when sent is false.
 * handleMessage then drains until the queue is empty or maxDrainMillis have passed. When time runs
 * out it sends itself another message, so the looper can process other messages between batches.
 */
package com.weather.forecast;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

public class HandlerDrainer extends Handler implements EventSink {

    public final EventQueue queue;
    public final int maxDrainMillis;
    public final EventBus dispatcher;

    /**
     * This is set when enqueue sends a message and cleared once the drain finds the queue empty,
     * so enqueue does not send a second message while a drain is pending or running.
     */
    public boolean sent;

    public HandlerDrainer(EventBus dispatcher, Looper looper, int maxDrainMillis) {
        super(looper);
        this.maxDrainMillis = maxDrainMillis;
        this.dispatcher = dispatcher;
        queue = new EventQueue();
    }

    /**
     * Dispatches queued events until the queue is empty or {@code maxDrainMillis} have passed.
     */
    @Override public void handleMessage(Message msg) {
        boolean reachedMaxDrain = false;
        try {
            long started = SystemClock.uptimeMillis();
            while (true) {
                PendingPost pendingPost = queue.poll();
                if (pendingPost == null) {
                    // Check again under the lock so a concurrent enqueue is not missed.
                    synchronized (this) {
                        pendingPost = queue.poll();
                        if (pendingPost == null) {
                            sent = false;
                            return;
                        }
                    }
                }
                // Elapsed time is checked only after each dispatch, so one slow event can overrun
                // the limit. With a 10 ms limit and events taking 4 ms each, the drain yields
                // after the third event, at 12 ms.
                dispatcher.dispatch(pendingPost);
                long timeInMethod = SystemClock.uptimeMillis() - started;
                if (timeInMethod >= maxDrainMillis) {
                    // Reschedule so the looper can handle other messages in between.
                    if (!sendMessage(obtainMessage())) {
                        throw new QueueException("Could not send handler message");
                    }
                    reachedMaxDrain = true;
                    return;
                }
            }
        } finally {
            // On an empty-queue exit this writes false again. If dispatch throws, sent also
            // becomes false, so the next enqueue sends a fresh message.
            sent = reachedMaxDrain;
        }
    }

    @Override
    public void enqueue(Request2 request, Object event) {
        PendingPost pendingPost = PendingPost.obtain(request, event);
        synchronized (this) {
            queue.offer(pendingPost);
            // Only the first enqueue after a drain finishes sends a message; later posts are
            // handled by the message already pending.
            if (!sent) {
                sent = true;
                if (!sendMessage(obtainMessage())) {
                    throw new QueueException("Could not send handler message");
                }
            }
        }
    }
}

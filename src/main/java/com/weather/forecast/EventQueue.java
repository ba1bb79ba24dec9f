package com.weather.forecast;

/**
 * A FIFO queue of pending posts, linked through their {@code next} field.
 */
public final class EventQueue {
    /**
     * Only this queue's methods touch head and tail. Both are null when empty, and both are
     * non-null otherwise.
     */
    public PendingPost tail;
    public PendingPost head;

    /** Removes and returns the head of the queue, or null if the queue is empty. */
    public synchronized PendingPost poll() {
        PendingPost pendingPost = head;
        if (head != null) {
            head = head.next;
            if (head == null) {
                // Clearing tail with the last post keeps head and tail null together, which offer
                // relies on.
                tail = null;
            }
        }
        return pendingPost;
    }

    /** Appends a post at the tail of the queue and wakes up waiting threads. */
    public synchronized void offer(PendingPost pendingPost) {
        if (pendingPost == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        if (tail != null) {
            tail.next = pendingPost;
            tail = pendingPost;
        } else if (head == null) {
            tail = head = pendingPost;
        } else {
            // A head without a tail breaks the invariant, so the post is refused rather than
            // linked nowhere.
            throw new IllegalStateException("Head present, but no tail");
        }
        notifyAll();
    }

    /** Waits up to {@code timeout} milliseconds if the queue is empty, then polls it. */
    public synchronized PendingPost pollTimeout(int timeout) throws InterruptedException {
        if (head == null) {
            // One wait only. A notify, a spurious wakeup or the timeout all fall through to poll,
            // which may still return null.
            wait(timeout);
        }
        return poll();
    }
}

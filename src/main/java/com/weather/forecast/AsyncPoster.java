/*
 * Delivers events on a background thread. enqueue wraps the subscription and event in a pending
 * post, queues it, and submits this runnable to the bus executor. Each run takes one post and has
 * the bus invoke its subscriber.
 */
package com.weather.forecast;

/**
 * Posts events in background.
 */
public class AsyncPoster implements Runnable, EventSink {

	public final EventQueue queue;
	public final EventBus host;

	public AsyncPoster(EventBus host) {
		this.host = host;
		this.queue = new EventQueue();
	}

	@Override
	public void enqueue(Request2 subscription, Object event) {
		PendingPost pendingPost = PendingPost.obtain(subscription, event);
		this.queue.offer(pendingPost);
		host.getExecutorService().execute(this);
	}

	@Override
	public void run() {
		// One run is submitted per enqueue, so every run expects a post to be waiting.
		PendingPost pendingPost = queue.poll();
		if(pendingPost == null) {
			throw new IllegalStateException("No pending post available");
		}
		host.invokeSubscriber(pendingPost);
	}

}

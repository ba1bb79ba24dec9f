/*
 * Sends events off the caller's thread: send queues dispatch on the executor, which looks up the
 * backend by name and lets it decorate the payload. Inside monotonicClock.runGuarded it then
 * records the event through the WallClock and schedules it on the EventScheduler. The callback
 * receives null on success or the exception on failure.
 */
package com.weather.forecast;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

public class DefaultEventSender implements EventSender {
  public static final Logger LOGGER = Logger.getLogger(LogTarget.class.getName());

  public final Executor executor;
  public final BackendLookup registry;
  public final EventScheduler store;
  public final WallClock clock;
  public final MonotonicClock monotonicClock;

  public DefaultEventSender(
      Executor executor,
      BackendLookup registry,
      EventScheduler store,
      WallClock clock,
      MonotonicClock monotonicClock) {
    this.executor = executor;
    this.registry = registry;
    this.store = store;
    this.clock = clock;
    this.monotonicClock = monotonicClock;
  }

  @Override
  public void send(SendRequest request, EventPayload payload, Callback2 callback) {
    executor.execute(() -> this.dispatch(request, callback, payload));
  }

  /**
   * An unregistered backend name logs a warning and passes an IllegalArgumentException to the
   * callback, and nothing is recorded or scheduled.
   */
  private void dispatch(SendRequest request, Callback2 callback, EventPayload payload) {
    try {
      EventBackend backend = registry.get(request.getBackendName());
      if (backend == null) {
        String msg = String.format("Transport backend '%s' is not registered", request.getBackendName());
        LOGGER.warning(msg);
        callback.onComplete(new IllegalArgumentException(msg));
        return;
      }
      EventPayload encoded = backend.decorate(payload);
      // persist returns null only because runGuarded takes a value-returning lambda; exceptions
      // thrown inside it reach the catch below and are passed to the callback.
      monotonicClock.runGuarded(() -> persist(request, encoded));
      callback.onComplete(null);
    } catch (Exception ex) {
      LOGGER.warning("Error scheduling event " + ex.getMessage());
      callback.onComplete(ex);
    }
  }

  private Object persist(SendRequest request, EventPayload encoded) {
    clock.record(request, encoded);
    store.schedule(request, 1);
    return null;
  }
}

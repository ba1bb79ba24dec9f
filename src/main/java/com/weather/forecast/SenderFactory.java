/*
 * On every get, builds a new DefaultEventSender from five providers, read in order: Executor,
 * BackendLookup, EventScheduler, WallClock and MonotonicClock. Each value is passed straight to
 * the constructor. Nothing is cached, so SingletonProvider.of is needed to share one sender, and
 * each provider's own caching decides whether its values are shared.
 */
package com.weather.forecast;

import java.util.concurrent.Executor;

public final class SenderFactory implements ProviderFactory<DefaultEventSender> {
  public final ValueProvider<Executor> executorProvider;
  public final ValueProvider<BackendLookup> registryProvider;
  public final ValueProvider<EventScheduler> storeProvider;
  public final ValueProvider<WallClock> clockProvider;
  /**
   * Supplies the MonotonicClock that the sender uses to guard the record-and-schedule step.
   */
  public final ValueProvider<MonotonicClock> guardProvider;

  public SenderFactory(
          ValueProvider<Executor> executorProvider,
          ValueProvider<BackendLookup> registryProvider,
          ValueProvider<EventScheduler> storeProvider,
          ValueProvider<WallClock> clockProvider,
          ValueProvider<MonotonicClock> guardProvider) {
    this.executorProvider = executorProvider;
    this.registryProvider = registryProvider;
    this.storeProvider = storeProvider;
    this.clockProvider = clockProvider;
    this.guardProvider = guardProvider;
  }

  @Override
  public DefaultEventSender get() {
    return newInstance(
        executorProvider.get(),
        registryProvider.get(),
        storeProvider.get(),
        clockProvider.get(),
        guardProvider.get());
  }

  public static SenderFactory create(
          ValueProvider<Executor> executorProvider,
          ValueProvider<BackendLookup> registryProvider,
          ValueProvider<EventScheduler> storeProvider,
          ValueProvider<WallClock> clockProvider,
          ValueProvider<MonotonicClock> guardProvider) {
    return new SenderFactory(
        executorProvider, registryProvider, storeProvider, clockProvider, guardProvider);
  }

  public static DefaultEventSender newInstance(
      Executor executor,
      BackendLookup registry,
      EventScheduler store,
      WallClock clock,
      MonotonicClock guard) {
    return new DefaultEventSender(executor, registry, store, clock, guard);
  }
}

/*
 * On every get, pulls a Context, WallClock, Config and ConfigInput from its four providers, in
 * that order, and asks EventStoreSelector for the matching EventScheduler. Nothing is cached, and
 * a null store causes NullPointerException. The ConfigInput is used only when the legacy scheduler
 * is chosen, yet it is fetched on every call.
 */
package com.weather.forecast;

import android.content.Context;

public final class EventStoreFactory implements ProviderFactory<EventScheduler> {
  public final ValueProvider<Context> contextProvider;
  public final ValueProvider<WallClock> clockProvider;
  public final ValueProvider<Config> configProvider;
  public final ValueProvider<ConfigInput> configSourceProvider;

  public EventStoreFactory(
      ValueProvider<Context> contextProvider,
      ValueProvider<WallClock> clockProvider,
      ValueProvider<Config> configProvider,
      ValueProvider<ConfigInput> configSourceProvider) {
    this.contextProvider = contextProvider;
    this.clockProvider = clockProvider;
    this.configProvider = configProvider;
    this.configSourceProvider = configSourceProvider;
  }

  @Override
  public EventScheduler get() {
    return newInstance(
        contextProvider.get(),
        clockProvider.get(),
        configProvider.get(),
        configSourceProvider.get());
  }

  /**
   * Same as calling the constructor; the providers are stored and not called until get runs.
   */
  public static EventStoreFactory create(
      ValueProvider<Context> contextProvider,
      ValueProvider<WallClock> clockProvider,
      ValueProvider<Config> configProvider,
      ValueProvider<ConfigInput> configSourceProvider) {
    return new EventStoreFactory(
        contextProvider, clockProvider, configProvider, configSourceProvider);
  }

  /**
   * Usable without providers when the four values are already at hand, with the same null check as
   * get.
   */
  public static EventScheduler newInstance(
      Context context,
      WallClock clock,
      Config configuration,
      ConfigInput configSource) {
    return Preconditions2.checkNotNullWithMessage(
        EventStoreSelector.createEventStore(context, clock, configuration, configSource),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds a new Config from the current ConfigInput on every get by delegating to
 * ConfigModule.provideConfig, and throws NullPointerException with a message if the result is
 * null. Nothing is cached; wrapping it in SingletonProvider gives one shared Config.
 */
package com.weather.forecast;

public final class ConfigFactory implements ProviderFactory<Config> {
  public final ValueProvider<ConfigInput> configSourceProvider;

  public ConfigFactory(
      ValueProvider<ConfigInput> configSourceProvider) {
    this.configSourceProvider = configSourceProvider;
  }

  @Override
  public Config get() {
    return provideConfig(configSourceProvider.get());
  }

  public static ConfigFactory create(
      ValueProvider<ConfigInput> configSourceProvider) {
    return new ConfigFactory(configSourceProvider);
  }

  public static Config provideConfig(ConfigInput configSource) {
    return Preconditions2.checkNotNullWithMessage(
        ConfigModule.provideConfig(configSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}

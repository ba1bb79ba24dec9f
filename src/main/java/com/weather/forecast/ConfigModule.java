/*
 * Builds a Config from a ConfigInput through Config.create.
 */
package com.weather.forecast;

public abstract class ConfigModule {
    public static Config provideConfig(ConfigInput configSource) {
        return Config.create(configSource);
    }
}

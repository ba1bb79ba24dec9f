/*
 * Reads remote-configured domain strings kept in the "domain_config" SharedPreferences. The static
 * block registers the single property handle before INSTANCE is built. init must run before
 * getDomain, because it sets the shared prefs and applies the stored JSON that lookups later read.
 */
package com.weather.forecast;

import android.app.Application;

/** 远程域名配置门面（SharedPreferences 持久化） */
public final class DomainConfig {

    public static final DomainConfig INSTANCE;
    public static final PropertyHandle<Object>[] properties;

    static {
        PropertyHandle[] handles = new PropertyHandle[1];
        SpConfigProperty spConfigProperty = new SpConfigProperty(DomainConfig.class, "spConfig", "<v#0>", 0);
        PropertyReflection.registerProperty(spConfigProperty);
        handles[0] = spConfigProperty;
        properties = handles;
        INSTANCE = new DomainConfig();
    }

    /**
     * Resolves the value through the one registered handle, properties[0].
     */
    public static final String getConfigValue(PreferenceProperty<String> pref) { return (String) pref.getValue(null, properties[0]); }

    public final void clearDomainConfig() {
        RemoteConfig.defaultInstance.refreshConfig();
    }

    /** 初始化域名配置：读取 SP 并应用已存储的配置 */
    public final void init(Application application, String sharedPreferencesKey) {
        PreferenceProperty.sharedPrefs = application.getSharedPreferences("domain_config", 0);
        RemoteConfig remoteConfig = RemoteConfig.defaultInstance;
        remoteConfig.spKey = sharedPreferencesKey;
        remoteConfig.applyConfigJson(remoteConfig.readStoredConfig());
    }

    /**
     * Builds a fresh PreferenceProperty for each lookup, so nothing is cached here.
     */
    public final String getDomain(String key, String defaultValue) {
        return getConfigValue(new PreferenceProperty(key, defaultValue));
    }
}

/*
 * Holds an SDK configuration JSON string read from PrefsManager under spKey. refreshConfig
 * reapplies the stored string only when ConfigComparator finds it differs from the last applied
 * configJson. Applying copies each top-level key into its own PreferenceProperty. All reads and
 * writes go through the single delegated property handle set up in the static block, and the
 * shared instance comes from Holder.
 */
package com.weather.forecast;

import java.util.Iterator;

import org.json.JSONObject;

/**
 *sdk自定义配置参数
 *
 */
 public final class RemoteConfig {
    public String spKey = "";
    public String configJson;
    public static final ConstructorMarker defaultMarker;
    public static final RemoteConfig defaultInstance;
    public static final PropertyHandle<Object>[] delegatedProperties;

    public final void applyConfigJson(String result) {
        try {
            JSONObject json = new JSONObject(result);
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                PreferenceProperty<String> sp = new PreferenceProperty<>(key, "");
                String value = json.optString(key, getConfigValue(sp));
                // A null or invalid value stops the loop: keys already written stay written, later
                // keys are skipped and configJson is not updated, so the next refreshConfig tries
                // the same string again.
                if (value == null || JsonValidator.isInvalid(value)) {
                    return;
                }
                setConfigValue(sp, value);
            }
            // Set only after every key has passed, which is what lets refreshConfig skip an
            // unchanged string.
            this.configJson = result;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String readStoredConfig() {
        return PrefsManager.getInstance().getString(this.spKey);
    }

    public final void refreshConfig() {
        String result = readStoredConfig();
        if(!ConfigComparator.isSame(this.configJson, result)) {
            this.applyConfigJson(result);
        }

    }

    public static final void setConfigValue(PreferenceProperty<String> property, String value) {
        // The same handle at delegatedProperties[0], with a null receiver, serves every key; which
        // key is used comes from the PreferenceProperty itself.
        property.setValue(null, delegatedProperties[0], value);
    }

    public static final String getConfigValue(PreferenceProperty<String> property) {
        return (String) property.getValue(null, delegatedProperties[0]);
    }

    public static final class Holder {
        public static final RemoteConfig INSTANCE = new RemoteConfig();

        public static RemoteConfig getInstance() {
            return INSTANCE;
        }
    }

    public static final class ConstructorMarker {
        public ConstructorMarker() {
        }

        public ConstructorMarker(int marker) {
            this();
        }
    }

    static {
        // Runs at class initialisation: it registers one LocalPropertyRef as the only delegated
        // property, then creates the marker and reads Holder.INSTANCE, so defaultInstance and
        // Holder.getInstance() are the same object.
        PropertyHandle[] properties = new PropertyHandle[1];
        LocalPropertyRef reference = new LocalPropertyRef(RemoteConfig.class, "spConfig", "<v#0>", 0);
        PropertyRegistry.register(reference);
        properties[0] = reference;
        delegatedProperties = properties;
        defaultMarker = new ConstructorMarker(0);
        defaultInstance = Holder.getInstance();
    }
}

/*
 * Describes one ranked location entry from JSON bound by fastjson: its rank, key, localized name,
 * type and version. Nested Country and AdministrativeArea objects each pair an ID with a localized
 * name. The two nested types have the same fields and accessors but stay separate classes, so one
 * cannot be passed where the other is expected. The class only stores values: rank and version are
 * plain ints with no checks, and nested objects are null when their JSON keys are absent.
 */
package com.weather.forecast;

import com.alibaba.fastjson.annotation.JSONField;

public class TrendItem {
    @JSONField(name = "Rank")
    public int rank;

    /**
     * key is kept as a String, unlike the int rank, and nothing here parses it.
     */
    @JSONField(name = "Key")
    public String key;
    @JSONField(name = "LocalizedName")
    public String localizedName;

    @JSONField(name = "Country")
    public Country country;

    @JSONField(name = "Type")
    public String type;
    @JSONField(name = "Version")
    public int version;
    @JSONField(name = "AdministrativeArea")
    public AdministrativeArea administrativeArea;

    public static class AdministrativeArea {

        @JSONField(name = "LocalizedName")
        public String localizedName;


        /**
         * The ID is held as a String, unlike the int ID in AirQuality, so numeric handling of it
         * is left to callers.
         */
        @JSONField(name = "ID")
        public String id;

        public String getId() {
            return id;
        }

        public String getLocalizedname() {
            return localizedName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocalizedname(String localizedName) {
            this.localizedName = localizedName;
        }
    }

    public static class Country {

        @JSONField(name = "LocalizedName")
        public String localizedName;

        @JSONField(name = "ID")
        public String id;


        public String getId() {
            return id;
        }

        public String getLocalizedname() {
            return localizedName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocalizedname(String localizedName) {
            this.localizedName = localizedName;
        }
    }

    public AdministrativeArea getAdministrativearea() {
        return administrativeArea;
    }

    public Country getCountry() {
        return country;
    }

    public String getKey() {
        return key;
    }

    public String getLocalizedname() {
        return localizedName;
    }

    public int getRank() {
        return rank;
    }

    public String getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    /**
     * The setters store the given nested object by reference, so changes made to it after the call
     * show through the getters.
     */
    public void setAdministrativearea(AdministrativeArea administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public void setCountry(Country country) {
        this.country = country;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocalizedname(String localizedName) {
        this.localizedName = localizedName;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

/*
 * Binds one location record from JSON through fastjson; its keys are capitalised (Key,
 * LocalizedName, GeoPosition), and each @JSONField maps one onto a camel-case field. The top-level
 * object nests country, region, administrative area, parent city, time zone and geographic
 * position groups. The position in turn nests an elevation split into imperial and metric readings
 * of unit, value and unitType. Many names appear twice, in an English and a localized form, both
 * at the location and in each named group. Unlike the storm classes, none of these types
 * implements Serializable, so Java serialization of a WeatherLocation throws
 * NotSerializableException.
 */
package com.weather.forecast;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class WeatherLocation {
    @JSONField(name = "TimeZone")
    public TimeZoneInfo timeZone;
    @JSONField(name = "ParentCity")
    public ParentCity parentCity;
    /**
     * Rank and Version are plain ints, so an absent key reads as 0, the same as an explicit 0.
     */
    @JSONField(name = "Rank")
    public int rank;
    /**
     * Held as a String, the same type as ParentCity's key, so comparing the two needs equals
     * rather than ==.
     */
    @JSONField(name = "Key")
    public String key;
    @JSONField(name = "AdministrativeArea")
    public AdministrativeArea administrativeArea;
    @JSONField(name = "LocalizedName")
    public String localizedName;
    @JSONField(name = "Country")
    public CountryInfo country;
    @JSONField(name = "Version")
    public int version;
    /**
     * Stays null, not empty, when the key is missing, so callers must check it before iterating.
     */
    @JSONField(name = "DataSets")
    public List<String> dataSets;
    @JSONField(name = "GeoPosition")
    public LocationGeoPosition geoPosition;
    @JSONField(name = "EnglishName")
    public String englishName;
    /**
     * Kept as a String, so postal codes with letters or leading zeros are not turned into numbers.
     */
    @JSONField(name = "PrimaryPostalCode")
    public String primaryPostalCode;
    @JSONField(name = "Region")
    public RegionInfo region;
    @JSONField(name = "Type")
    public String type;
    /**
     * Elements are typed as Object, so fastjson fills the list with whatever generic values the
     * JSON holds rather than AdministrativeArea instances; callers must inspect or cast each
     * element.
     */
    @JSONField(name = "SupplementalAdminAreas")
    public List<Object> supplementalAdminAreas;
    /**
     * Reads as false both when the key says false and when it is absent.
     */
    @JSONField(name = "IsAlias")
    public boolean isAlias;

    /**
     * Describes one administrative level of the location: a Level number, string ID and CountryID,
     * and the area's name and type, each in English and localized form. CountryID is a plain
     * string, not a link to CountryInfo, so matching the two means comparing it with CountryInfo's
     * id by value.
     */
    public static class AdministrativeArea {
        @JSONField(name = "Level")
        public int level;
        @JSONField(name = "LocalizedName")
        public String localizedName;
        @JSONField(name = "LocalizedType")
        public String localizedType;
        @JSONField(name = "ID")
        public String id;
        @JSONField(name = "EnglishType")
        public String englishType;
        @JSONField(name = "CountryID")
        public String countryId;
        @JSONField(name = "EnglishName")
        public String englishName;

        public String getCountryid() {
            return this.countryId;
        }

        public String getEnglishname() {
            return this.englishName;
        }

        public String getEnglishtype() {
            return this.englishType;
        }

        public String getId() {
            return this.id;
        }

        public int getLevel() {
            return this.level;
        }

        public String getLocalizedname() {
            return this.localizedName;
        }

        public String getLocalizedtype() {
            return this.localizedType;
        }

        public void setCountryid(String countryId) {
            this.countryId = countryId;
        }

        public void setEnglishname(String englishName) {
            this.englishName = englishName;
        }

        public void setEnglishtype(String englishType) {
            this.englishType = englishType;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setLocalizedname(String localizedName) {
            this.localizedName = localizedName;
        }

        public void setLocalizedtype(String localizedType) {
            this.localizedType = localizedType;
        }
    }

    /**
     * Country identified by a string ID plus English and localized names. It has the same three
     * fields as RegionInfo, but the two are separate types and can't stand in for each other.
     */
    public static class CountryInfo {
        @JSONField(name = "LocalizedName")
        public String localizedName;
        @JSONField(name = "ID")
        public String id;
        @JSONField(name = "EnglishName")
        public String englishName;

        public String getEnglishname() {
            return this.englishName;
        }

        public String getId() {
            return this.id;
        }

        public String getLocalizedname() {
            return this.localizedName;
        }

        public void setEnglishname(String englishName) {
            this.englishName = englishName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocalizedname(String localizedName) {
            this.localizedName = localizedName;
        }
    }

    /**
     * Latitude and Longitude default to 0.0 when absent, which is also a real coordinate, so a
     * missing position can't be told from one at 0,0.
     */
    public static class LocationGeoPosition {
        @JSONField(name = "Longitude")
        public double longitude;
        @JSONField(name = "Latitude")
        public double latitude;
        /**
         * Stays null when the key is missing, so getElevation().getMetric() throws
         * NullPointerException for such a location.
         */
        @JSONField(name = "Elevation")
        public ElevationReading elevation;

        /**
         * Holds the same elevation twice, once with an imperial and once with a metric unit, each
         * from its own key. Nothing converts between them or checks that they agree.
         */
        public static class ElevationReading {
            @JSONField(name = "Imperial")
            public ImperialElevation imperial;
            @JSONField(name = "Metric")
            public MetricElevation metric;

            public static class ImperialElevation {
                @JSONField(name = "Unit")
                public String unit;
                @JSONField(name = "Value")
                public double value;
                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return this.unit;
                }

                public int getUnittype() {
                    return this.unitType;
                }

                public double getValue() {
                    return this.value;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public void setUnittype(int unitType) {
                    this.unitType = unitType;
                }

                public void setValue(double value) {
                    this.value = value;
                }
            }

            /**
             * Mirrors ImperialElevation field for field; the two classes differ only as types.
             */
            public static class MetricElevation {
                @JSONField(name = "Unit")
                public String unit;
                @JSONField(name = "Value")
                public double value;
                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return this.unit;
                }

                public int getUnittype() {
                    return this.unitType;
                }

                public double getValue() {
                    return this.value;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public void setUnittype(int unitType) {
                    this.unitType = unitType;
                }

                public void setValue(double value) {
                    this.value = value;
                }
            }

            public ImperialElevation getImperial() {
                return this.imperial;
            }

            public MetricElevation getMetric() {
                return this.metric;
            }

            public void setImperial(ImperialElevation imperialElevation) {
                this.imperial = imperialElevation;
            }

            public void setMetric(MetricElevation metricElevation) {
                this.metric = metricElevation;
            }
        }

        public ElevationReading getElevation() {
            return this.elevation;
        }

        public double getLatitude() {
            return this.latitude;
        }

        public double getLongitude() {
            return this.longitude;
        }

        public void setElevation(ElevationReading elevationReading) {
            this.elevation = elevationReading;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * Names the enclosing city by its own Key and English and localized names. It is kept apart
     * from the location's own key, and a location without this group in its JSON leaves parentCity
     * null.
     */
    public static class ParentCity {
        @JSONField(name = "LocalizedName")
        public String localizedName;
        @JSONField(name = "Key")
        public String key;
        @JSONField(name = "EnglishName")
        public String englishName;

        public String getEnglishname() {
            return this.englishName;
        }

        public String getKey() {
            return this.key;
        }

        public String getLocalizedname() {
            return this.localizedName;
        }

        public void setEnglishname(String englishName) {
            this.englishName = englishName;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLocalizedname(String localizedName) {
            this.localizedName = localizedName;
        }
    }

    /**
     * Region with a string ID and English and localized names; a missing group leaves the
     * location's region null.
     */
    public static class RegionInfo {
        @JSONField(name = "LocalizedName")
        public String localizedName;
        @JSONField(name = "ID")
        public String id;
        @JSONField(name = "EnglishName")
        public String englishName;

        public String getEnglishname() {
            return this.englishName;
        }

        public String getId() {
            return this.id;
        }

        public String getLocalizedname() {
            return this.localizedName;
        }

        public void setEnglishname(String englishName) {
            this.englishName = englishName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setLocalizedname(String localizedName) {
            this.localizedName = localizedName;
        }
    }

    /**
     * Time zone of the location: a code and a name as strings, the offset from GMT, a
     * daylight-saving flag and an untyped next-change value.
     */
    public static class TimeZoneInfo {
        /**
         * Reads as false both when daylight saving is reported off and when the key is absent.
         */
        @JSONField(name = "IsDaylightSaving")
        public boolean isDaylightSaving;
        @JSONField(name = "Name")
        public String name;
        /**
         * Untyped, so whatever the JSON holds here, including null, is stored without conversion,
         * and callers must check its runtime type.
         */
        @JSONField(name = "NextOffsetChange")
        public Object nextOffsetChange;
        @JSONField(name = "Code")
        public String code;
        /**
         * A float, so fractional offsets such as 5.5 keep their half hour; an int field would cut
         * them to 5.
         */
        @JSONField(name = "GmtOffset")
        public float gmtOffset;

        public String getCode() {
            return this.code;
        }

        public float getGmtoffset() {
            return this.gmtOffset;
        }

        public String getName() {
            return this.name;
        }

        public Object getNextoffsetchange() {
            return this.nextOffsetChange;
        }

        public boolean isIsdaylightsaving() {
            return this.isDaylightSaving;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setGmtoffset(float gmtOffset) {
            this.gmtOffset = gmtOffset;
        }

        public void setIsdaylightsaving(boolean isDaylightSaving) {
            this.isDaylightSaving = isDaylightSaving;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNextoffsetchange(Object nextOffsetChange) {
            this.nextOffsetChange = nextOffsetChange;
        }
    }

    /**
     * Top-level getters return the stored nested objects themselves, so changing a returned
     * AdministrativeArea changes this location too.
     */
    public AdministrativeArea getAdministrativearea() {
        return this.administrativeArea;
    }

    public CountryInfo getCountry() {
        return this.country;
    }

    /**
     * Returns the list itself, not a copy, so adding to it alters this location's data.
     */
    public List<String> getDatasets() {
        return this.dataSets;
    }

    public String getEnglishname() {
        return this.englishName;
    }

    public LocationGeoPosition getGeoposition() {
        return this.geoPosition;
    }

    public String getKey() {
        return this.key;
    }

    public String getLocalizedname() {
        return this.localizedName;
    }

    public ParentCity getParentcity() {
        return this.parentCity;
    }

    public String getPrimarypostalcode() {
        return this.primaryPostalCode;
    }

    public int getRank() {
        return this.rank;
    }

    public RegionInfo getRegion() {
        return this.region;
    }

    public List<Object> getSupplementaladminareas() {
        return this.supplementalAdminAreas;
    }

    public TimeZoneInfo getTimezone() {
        return this.timeZone;
    }

    public String getType() {
        return this.type;
    }

    public int getVersion() {
        return this.version;
    }

    public boolean isIsalias() {
        return this.isAlias;
    }

    public void setAdministrativearea(AdministrativeArea administrativeArea) {
        this.administrativeArea = administrativeArea;
    }

    public void setCountry(CountryInfo countryInfo) {
        this.country = countryInfo;
    }

    /**
     * Stores the given list reference directly, so later changes by the caller show through
     * getDatasets.
     */
    public void setDatasets(List<String> dataSets) {
        this.dataSets = dataSets;
    }

    public void setEnglishname(String englishName) {
        this.englishName = englishName;
    }

    public void setGeoposition(LocationGeoPosition locationGeoPosition) {
        this.geoPosition = locationGeoPosition;
    }

    public void setIsalias(boolean isAlias) {
        this.isAlias = isAlias;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLocalizedname(String localizedName) {
        this.localizedName = localizedName;
    }

    public void setParentcity(ParentCity parentCity) {
        this.parentCity = parentCity;
    }

    public void setPrimarypostalcode(String primaryPostalCode) {
        this.primaryPostalCode = primaryPostalCode;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRegion(RegionInfo regionInfo) {
        this.region = regionInfo;
    }

    public void setSupplementaladminareas(List<Object> supplementalAdminAreas) {
        this.supplementalAdminAreas = supplementalAdminAreas;
    }

    public void setTimezone(TimeZoneInfo timeZoneInfo) {
        this.timeZone = timeZoneInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

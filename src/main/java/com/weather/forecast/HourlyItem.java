/*
 * Models one hour of the forecast service's JSON. Each field is bound to the service's capitalised
 * key by JSONField, so renaming a Java field does not change what is parsed. Temperature, real
 * feel, visibility, precipitation and wind speed all take Measure's value, unit and unit-type
 * shape, and wind adds a direction. Every nested class is Serializable too, because Java
 * serialization of the item fails with NotSerializableException when a non-null field's class is
 * not.
 */
package com.weather.forecast;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * One hour of the hourly forecast. Serializable, since the hourly screen receives the list in an
 * Intent.
 */
public class HourlyItem implements Serializable {
    /**
     * Primitive fields keep 0 or false when their key is absent, so a missing value looks the same
     * as a real zero or false.
     */
    @JSONField(name = "EpochDateTime")
    public long epochdatetime;
    @JSONField(name = "WeatherIcon")
    public int weathericon;
    @JSONField(name = "IconPhrase")
    public String iconphrase;
    @JSONField(name = "IsDaylight")
    public boolean isdaylight;
    /**
     * Object fields stay null when their key is absent, so reading temperature.value needs a null
     * check first.
     */
    @JSONField(name = "Temperature")
    public TemperatureValue temperature;
    @JSONField(name = "RealFeelTemperature")
    public RealFeelValue realfeeltemperature;
    @JSONField(name = "Wind")
    public WindInfo wind;
    @JSONField(name = "RelativeHumidity")
    public int relativehumidity;
    @JSONField(name = "Visibility")
    public VisibilityValue visibility;
    @JSONField(name = "UVIndex")
    public int uvindex;
    @JSONField(name = "UVIndexText")
    public String uvindextext;
    @JSONField(name = "TotalLiquid")
    public PrecipitationValue totalliquid;

    public long getEpochdatetime() { return epochdatetime; }
    public void setEpochdatetime(long epochdatetime) { this.epochdatetime = epochdatetime; }
    public int getWeathericon() { return weathericon; }
    public void setWeathericon(int weathericon) { this.weathericon = weathericon; }
    public String getIconphrase() { return iconphrase; }
    public void setIconphrase(String iconphrase) { this.iconphrase = iconphrase; }
    /**
     * The bean rule for a boolean getter named isIsdaylight still yields the property name
     * isdaylight, matching the field.
     */
    public boolean isIsdaylight() { return isdaylight; }
    public void setIsdaylight(boolean isdaylight) { this.isdaylight = isdaylight; }
    public TemperatureValue getTemperature() { return temperature; }
    public void setTemperature(TemperatureValue temperature) { this.temperature = temperature; }
    public RealFeelValue getRealfeeltemperature() { return realfeeltemperature; }
    public void setRealfeeltemperature(RealFeelValue realfeeltemperature) { this.realfeeltemperature = realfeeltemperature; }
    public WindInfo getWind() { return wind; }
    public void setWind(WindInfo wind) { this.wind = wind; }
    public int getRelativehumidity() { return relativehumidity; }
    public void setRelativehumidity(int relativehumidity) { this.relativehumidity = relativehumidity; }
    public VisibilityValue getVisibility() { return visibility; }
    public void setVisibility(VisibilityValue visibility) { this.visibility = visibility; }
    public int getUvindex() { return uvindex; }
    public void setUvindex(int uvindex) { this.uvindex = uvindex; }
    public String getUvindextext() { return uvindextext; }
    public void setUvindextext(String uvindextext) { this.uvindextext = uvindextext; }
    public PrecipitationValue getTotalliquid() { return totalliquid; }
    public void setTotalliquid(PrecipitationValue totalliquid) { this.totalliquid = totalliquid; }

    /** A value with its unit, as the service sends it ("Value", "Unit", "UnitType"). */
    public static class Measure implements Serializable {
        @JSONField(name = "Value")
        public double value;
        @JSONField(name = "Unit")
        public String unit;
        @JSONField(name = "UnitType")
        public int unittype;

        public double getValue() { return value; }
        public void setValue(double value) { this.value = value; }
        public String getUnit() { return unit; }
        public void setUnit(String unit) { this.unit = unit; }
        public int getUnittype() { return unittype; }
        public void setUnittype(int unittype) { this.unittype = unittype; }
    }

    /**
     * These empty subclasses add nothing to Measure. They only give each JSON object its own Java
     * type, and each inherits Serializable from Measure.
     */
    public static class TemperatureValue extends Measure {}

    public static class RealFeelValue extends Measure {}

    public static class VisibilityValue extends Measure {}

    public static class PrecipitationValue extends Measure {}

    /**
     * Wind is split into a Measure-shaped speed and a direction that gives degrees plus localized
     * and English labels.
     */
    public static class WindInfo implements Serializable {
        @JSONField(name = "Speed")
        public WindSpeed speed;
        @JSONField(name = "Direction")
        public WindDirection direction;

        public WindSpeed getSpeed() { return speed; }
        public void setSpeed(WindSpeed speed) { this.speed = speed; }
        public WindDirection getDirection() { return direction; }
        public void setDirection(WindDirection direction) { this.direction = direction; }

        public static class WindSpeed extends Measure {}

        /**
         * WindDirection does not extend Measure, so it declares Serializable itself to keep the
         * whole item serializable.
         */
        public static class WindDirection implements Serializable {
            @JSONField(name = "Degrees")
            public double degrees;
            @JSONField(name = "Localized")
            public String localized;
            @JSONField(name = "English")
            public String english;

            public double getDegrees() { return degrees; }
            public void setDegrees(double degrees) { this.degrees = degrees; }
            public String getLocalized() { return localized; }
            public void setLocalized(String localized) { this.localized = localized; }
            public String getEnglish() { return english; }
            public void setEnglish(String english) { this.english = english; }
        }
    }
}

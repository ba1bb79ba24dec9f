/*
 * Holds one current-conditions observation as a tree of plain objects that fastjson fills from
 * JSON. Each @JSONField name gives the capitalised key a field reads from and writes to,
 * independent of the Java field name. The parser builds each object with the implicit no-argument
 * constructor and fills it by key, from this top-level class through group types such as
 * Temperature or PrecipitationSummary down to leaf types that hold a numeric value, a unit string
 * and an integer unit type. Most measurements come as a Metric leaf and an Imperial leaf side by
 * side, stored independently with no conversion or consistency check between them. Accessors only
 * read and write the public fields, so they share one state with direct field access and need no
 * particular call order.
 */
package com.weather.forecast;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Class CurrentConditions describe the weather information by the Class
 * instructures.
 * 
 */
public class CurrentConditions {
    /**
     * The JSON key comes from the annotation, so renaming the Java field keeps the wire name
     * unchanged. The value is kept as the raw string with no date parsing, so any date arithmetic
     * must parse it first, and a missing key leaves it null.
     */
    @JSONField(name = "LocalObservationDateTime")
    public String localObservationDateTime;

    /**
     * Declared as long so values beyond the int range fit without overflow. An absent key leaves
     * the Java default of 0, which cannot be told apart from a reported zero.
     */
    @JSONField(name = "EpochTime")
    public long epochTime;


    /**
     * Free text copied unchanged from the JSON string; it stays null when the key is absent, so
     * display code needs a null check.
     */
    @JSONField(name = "WeatherText")
    public String weatherText;

    /**
     * Integer code stored exactly as received; no range is checked here, and an absent key leaves
     * 0, the same as a reported 0.
     */
    @JSONField(name = "WeatherIcon")
    public int weatherIcon;

    /**
     * Primitive boolean, so an absent key reads as false, identical to an explicit false; use a
     * Boolean wrapper instead if that difference ever matters.
     */
    @JSONField(name = "HasPrecipitation")
    public boolean hasPrecipitation;

    /**
     * Declared as Object, so it holds whatever fastjson builds for this value: null for a JSON
     * null, a String for a string, or one of the library's container objects for a nested value.
     * Callers must check the runtime type before casting, and the getter and setter pass it
     * through untyped.
     */
    @JSONField(name = "PrecipitationType")
    public Object precipitationType;

    /**
     * The Java name drops the "Is" prefix while the JSON key keeps it through the annotation; the
     * matching accessors are isIsdaytime and setIsdaytime.
     */
    @JSONField(name = "IsDayTime")
    public boolean dayTime;

    /**
     * Group holding separate Metric and Imperial leaves; it stays null when the key is absent, so
     * temperature.metric needs a null check first. Example:
     * {"Temperature":{"Metric":{"Value":21.5}}} gives temperature.metric.value 21.5 while
     * temperature.imperial stays null.
     */
    @JSONField(name = "Temperature")
    public Temperature temperature;

    /**
     * Same Metric/Imperial shape as temperature but a distinct nested type, so one cannot be
     * assigned to the other without copying field by field.
     */
    @JSONField(name = "RealFeelTemperature")
    public RealFeelTemperature realFeelTemperature;

    /**
     * Separate type from realFeelTemperature with the same layout; the two readings are stored
     * side by side and never compared or derived from each other here.
     */
    @JSONField(name = "RealFeelTemperatureShade")
    public RealFeelTemperatureShade realFeelTemperatureShade;

    /**
     * Integer; an absent key leaves 0, so a 0 here may mean either no data or a reported zero.
     */
    @JSONField(name = "RelativeHumidity")
    public int relativeHumidity;

    /**
     * Metric/Imperial pair like temperature; nothing here derives it from temperature and
     * humidity, it is only what the JSON supplied.
     */
    @JSONField(name = "DewPoint")
    public DewPoint dewPoint;

    /**
     * The only group in this class with both a Speed and a Direction; either part may be null
     * independently.
     */
    @JSONField(name = "Wind")
    public Wind wind;

    /**
     * Unlike wind, this group has only a Speed, so any direction data sent under this key has no
     * field to land in and is not kept.
     */
    @JSONField(name = "WindGust")
    public WindGust windGust;

    /**
     * Numeric index kept next to its text form in uvIndexText; the two come from separate keys and
     * nothing keeps them consistent.
     */
    @JSONField(name = "UVIndex")
    public int uvIndex;

    @JSONField(name = "UVIndexText")
    public String uvIndexText;

    /**
     * Metric/Imperial pair; the group is null when the key is absent, and each leaf inside may be
     * null on its own.
     */
    @JSONField(name = "Visibility")
    public Visibility visibility;

    /**
     * Plain string, null when absent; no list or code parsing is done on it.
     */
    @JSONField(name = "ObstructionsToVisibility")
    public String obstructionsToVisibility;

    /**
     * Integer; like the other int fields, an absent key leaves 0 rather than a marker for missing
     * data.
     */
    @JSONField(name = "CloudCover")
    public int cloudCover;

    /**
     * Metric/Imperial pair for the ceiling reading; each side is a separate leaf object with its
     * own unit.
     */
    @JSONField(name = "Ceiling")
    public Ceiling ceiling;

    /**
     * Metric/Imperial pair; the two leaves are filled independently, so one unit system can be
     * present while the other is null.
     */
    @JSONField(name = "Pressure")
    public Pressure pressure;

    /**
     * Holds only text and a code string, no numeric reading, so it has no Metric/Imperial split.
     */
    @JSONField(name = "PressureTendency")
    public PressureTendency pressureTendency;

    /**
     * Single Metric/Imperial pair; the leaf values are doubles, so a negative departure keeps its
     * sign.
     */
    @JSONField(name = "Past24HourTemperatureDeparture")
    public Past24HourTemperatureDeparture past24HourTemperatureDeparture;

    /**
     * Metric/Imperial pair typed separately from temperature and real-feel, though the layout is
     * the same.
     */
    @JSONField(name = "ApparentTemperature")
    public ApparentTemperature apparentTemperature;

    /**
     * Metric/Imperial pair; stored only as received, with no computation from wind and
     * temperature.
     */
    @JSONField(name = "WindChillTemperature")
    public WindChillTemperature windChillTemperature;

    /**
     * Metric/Imperial pair; like the other derived readings it is only read from JSON, never
     * computed here.
     */
    @JSONField(name = "WetBulbTemperature")
    public WetBulbTemperature wetBulbTemperature;

    /**
     * The Java field is spelled precip1Hr while the annotation names the key; the annotation
     * decides which key is read. This is a separate value from precipitationSummary.pastHour, and
     * the two are never reconciled.
     */
    @JSONField(name = "Precip1hr")
    public Precip1Hour precip1Hr;

    /**
     * Group of eight precipitation windows plus a total, each a separate Metric/Imperial pair; see
     * PrecipitationSummary below.
     */
    @JSONField(name = "PrecipitationSummary")
    public PrecipitationSummary precipitationSummary;



    /**
     * Three look-back ranges, each split into a minimum and a maximum; see TemperatureSummary
     * below.
     */
    @JSONField(name = "TemperatureSummary")
    public TemperatureSummary temperatureSummary;

    /**
     * Stored as a plain string; no URL parsing or validation happens here.
     */
    @JSONField(name = "MobileLink")
    public String mobileLink;

    /**
     * Plain string like mobileLink; the two links come from separate keys and may differ or be
     * null independently.
     */
    @JSONField(name = "Link")
    public String link;


    /**
     * Returns the stored reference, not a copy, so changes made to the returned object show up in
     * this instance. By JavaBeans naming this getter yields the property name
     * "apparenttemperature", which differs in case from the field; the JSON key still comes from
     * the field annotation.
     */
    public ApparentTemperature getApparenttemperature() {
        return apparentTemperature;
    }

    public Ceiling getCeiling() {
        return ceiling;
    }

    public int getCloudcover() {
        return cloudCover;
    }

    public DewPoint getDewpoint() {
        return dewPoint;
    }

    /**
     * Returns the long unchanged; callers narrowing it to int can lose the high bits.
     */
    public long getEpochtime() {
        return epochTime;
    }

    public String getLink() {
        return link;
    }

    public String getLocalobservationdatetime() {
        return localObservationDateTime;
    }

    public String getMobilelink() {
        return mobileLink;
    }

    public String getObstructionstovisibility() {
        return obstructionsToVisibility;
    }

    public Past24HourTemperatureDeparture getPast24hourtemperaturedeparture() {
        return past24HourTemperatureDeparture;
    }

    public Precip1Hour getPrecip1hr() {
        return precip1Hr;
    }

    public PrecipitationSummary getPrecipitationsummary() {
        return precipitationSummary;
    }

    /**
     * Returns the untyped value; see the precipitationType field for the types it can hold.
     */
    public Object getPrecipitationtype() {
        return precipitationType;
    }

    public Pressure getPressure() {
        return pressure;
    }

    public PressureTendency getPressuretendency() {
        return pressureTendency;
    }

    public RealFeelTemperature getRealfeeltemperature() {
        return realFeelTemperature;
    }

    public RealFeelTemperatureShade getRealfeeltemperatureshade() {
        return realFeelTemperatureShade;
    }

    public int getRelativehumidity() {
        return relativeHumidity;
    }

    public Temperature getTemperature() {
        return temperature;
    }

    public TemperatureSummary getTemperaturesummary() {
        return temperatureSummary;
    }

    public int getUvindex() {
        return uvIndex;
    }

    public String getUvindextext() {
        return uvIndexText;
    }

    public Visibility getVisibility() {
        return visibility;
    }

    public int getWeathericon() {
        return weatherIcon;
    }

    public String getWeathertext() {
        return weatherText;
    }

    public WetBulbTemperature getWetbulbtemperature() {
        return wetBulbTemperature;
    }

    public Wind getWind() {
        return wind;
    }

    public WindChillTemperature getWindchilltemperature() {
        return windChillTemperature;
    }

    public WindGust getWindgust() {
        return windGust;
    }

    /**
     * Boolean getters use the "is" prefix, so bean tools see properties named "hasprecipitation"
     * and "isdaytime".
     */
    public boolean isHasprecipitation() {
        return hasPrecipitation;
    }

    /**
     * Reads the dayTime field; the doubled "Is" comes from the getter prefix plus the JSON key's
     * own prefix.
     */
    public boolean isIsdaytime() {
        return dayTime;
    }

    /**
     * Setters store the given reference without copying or a null check; passing null clears the
     * group, and later changes by the caller to the passed object affect this instance.
     */
    public void setApparenttemperature(ApparentTemperature apparentTemperature) {
        this.apparentTemperature = apparentTemperature;
    }

    public void setCeiling(Ceiling ceiling) {
        this.ceiling = ceiling;
    }

    public void setCloudcover(int cloudCover) {
        this.cloudCover = cloudCover;
    }

    public void setDewpoint(DewPoint dewPoint) {
        this.dewPoint = dewPoint;
    }

    public void setEpochtime(long epochTime) {
        this.epochTime = epochTime;
    }

    public void setHasprecipitation(boolean hasPrecipitation) {
        this.hasPrecipitation = hasPrecipitation;
    }

    /**
     * Writes the dayTime field, whose JSON key is IsDayTime.
     */
    public void setIsdaytime(boolean dayTime) {
        this.dayTime = dayTime;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocalobservationdatetime(String localObservationDateTime) {
        this.localObservationDateTime = localObservationDateTime;
    }

    public void setMobilelink(String mobileLink) {
        this.mobileLink = mobileLink;
    }

    public void setObstructionstovisibility(String obstructionsToVisibility) {
        this.obstructionsToVisibility = obstructionsToVisibility;
    }

    public void setPast24hourtemperaturedeparture(Past24HourTemperatureDeparture past24HourTemperatureDeparture) {
        this.past24HourTemperatureDeparture = past24HourTemperatureDeparture;
    }

    public void setPrecip1hr(Precip1Hour precip1Hr) {
        this.precip1Hr = precip1Hr;
    }

    public void setPrecipitationsummary(PrecipitationSummary precipitationSummary) {
        this.precipitationSummary = precipitationSummary;
    }

    public void setPrecipitationtype(Object precipitationType) {
        this.precipitationType = precipitationType;
    }

    public void setPressure(Pressure pressure) {
        this.pressure = pressure;
    }

    public void setPressuretendency(PressureTendency pressureTendency) {
        this.pressureTendency = pressureTendency;
    }

    public void setRealfeeltemperature(RealFeelTemperature realFeelTemperature) {
        this.realFeelTemperature = realFeelTemperature;
    }

    public void setRealfeeltemperatureshade(RealFeelTemperatureShade realFeelTemperatureShade) {
        this.realFeelTemperatureShade = realFeelTemperatureShade;
    }

    public void setRelativehumidity(int relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    public void setTemperature(Temperature temperature) {
        this.temperature = temperature;
    }

    public void setTemperaturesummary(TemperatureSummary temperatureSummary) {
        this.temperatureSummary = temperatureSummary;
    }

    public void setUvindex(int uvIndex) {
        this.uvIndex = uvIndex;
    }

    public void setUvindextext(String uvIndexText) {
        this.uvIndexText = uvIndexText;
    }

    public void setVisibility(Visibility visibility) {
        this.visibility = visibility;
    }

    public void setWeathericon(int weatherIcon) {
        this.weatherIcon = weatherIcon;
    }

    public void setWeathertext(String weatherText) {
        this.weatherText = weatherText;
    }

    public void setWetbulbtemperature(WetBulbTemperature wetBulbTemperature) {
        this.wetBulbTemperature = wetBulbTemperature;
    }

    public void setWind(Wind wind) {
        this.wind = wind;
    }

    public void setWindchilltemperature(WindChillTemperature windChillTemperature) {
        this.windChillTemperature = windChillTemperature;
    }

    public void setWindgust(WindGust windGust) {
        this.windGust = windGust;
    }

    /**
     * Static nested class, so it can be created without an enclosing CurrentConditions instance.
     * Reading one value takes four hops, for example
     * temperatureSummary.past6HourRange.minimum.metric.value, and any hop may be null when its key
     * was absent.
     */
    public static class TemperatureSummary {
        /**
         * The field order here does not affect mapping, because each field is matched by its
         * annotated key, not by position in the JSON object.
         */
        @JSONField(name = "Past6HourRange")
        public Past6HourRange past6HourRange;

        @JSONField(name = "Past12HourRange")
        public Past12HourRange past12HourRange;

        @JSONField(name = "Past24HourRange")
        public Past24HourRange past24HourRange;


        /**
         * Returns the shared range object; editing its minimum or maximum changes this summary.
         */
        public Past12HourRange getPast12hourrange() {
            return past12HourRange;
        }

        public Past24HourRange getPast24hourrange() {
            return past24HourRange;
        }

        public Past6HourRange getPast6hourrange() {
            return past6HourRange;
        }

        public void setPast12hourrange(Past12HourRange past12HourRange) {
            this.past12HourRange = past12HourRange;
        }

        public void setPast24hourrange(Past24HourRange past24HourRange) {
            this.past24HourRange = past24HourRange;
        }

        public void setPast6hourrange(Past6HourRange past6HourRange) {
            this.past6HourRange = past6HourRange;
        }

        /**
         * Minimum and Maximum are separate objects filled from separate keys; nothing checks that
         * the minimum value is below the maximum.
         */
        public static class Past24HourRange {
            @JSONField(name = "Minimum")
            public Past24HourMinimum minimum;

            @JSONField(name = "Maximum")
            public Past24HourMaximum maximum;

            public Past24HourMaximum getMaximum() {
                return maximum;
            }

            public Past24HourMinimum getMinimum() {
                return minimum;
            }

            public void setMaximum(Past24HourMaximum maximum) {
                this.maximum = maximum;
            }

            public void setMinimum(Past24HourMinimum minimum) {
                this.minimum = minimum;
            }

            /**
             * Wraps a Metric leaf and an Imperial leaf for the 24-hour maximum; either may be null
             * if its key was missing.
             */
            public static class Past24HourMaximum {
                @JSONField(name = "Metric")
                public Past24HourMaximumMetric metric;

                @JSONField(name = "Imperial")
                public Past24HourMaximumImperial imperial;

                public Past24HourMaximumImperial getImperial() {
                    return imperial;
                }

                public Past24HourMaximumMetric getMetric() {
                    return metric;
                }

                public void setImperial(Past24HourMaximumImperial imperial) {
                    this.imperial = imperial;
                }

                public void setMetric(Past24HourMaximumMetric metric) {
                    this.metric = metric;
                }

                /**
                 * Leaf reading. Value is a double so fractions survive unrounded; Unit is a free
                 * string label and UnitType an integer code, both copied as received, with no
                 * check that they agree.
                 */
                public static class Past24HourMaximumImperial {
                    /**
                     * A missing Value key leaves 0.0, which cannot be told apart from a reported
                     * 0.0.
                     */
                    @JSONField(name = "Value")
                    public double value;

                    @JSONField(name = "Unit")
                    public String unit;

                    @JSONField(name = "UnitType")
                    public int unitType;

                    public String getUnit() {
                        return unit;
                    }

                    public int getUnittype() {
                        return unitType;
                    }

                    public double getValue() {
                        return value;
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
                 * Metric counterpart of the leaf above with the same three fields; the two are
                 * filled separately and never converted into each other.
                 */
                public static class Past24HourMaximumMetric {
                    @JSONField(name = "Value")
                    public double value;

                    @JSONField(name = "Unit")
                    public String unit;

                    @JSONField(name = "UnitType")
                    public int unitType;

                    public String getUnit() {
                        return unit;
                    }

                    public int getUnittype() {
                        return unitType;
                    }

                    public double getValue() {
                        return value;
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
            }

            /**
             * Same shape as Past24HourMaximum but a separate type, so a minimum object cannot be
             * stored in the maximum field.
             */
            public static class Past24HourMinimum {
                @JSONField(name = "Metric")
                public Past24HourMinimumMetric metric;

                @JSONField(name = "Imperial")
                public Past24HourMinimumImperial imperial;

                public Past24HourMinimumImperial getImperial() {
                    return imperial;
                }

                public Past24HourMinimumMetric getMetric() {
                    return metric;
                }

                public void setImperial(Past24HourMinimumImperial imperial) {
                    this.imperial = imperial;
                }

                public void setMetric(Past24HourMinimumMetric metric) {
                    this.metric = metric;
                }

                /**
                 * Imperial leaf for the 24-hour minimum; value, unit and unit type stay exactly as
                 * parsed.
                 */
                public static class Past24HourMinimumImperial {
                    @JSONField(name = "Value")
                    public double value;

                    @JSONField(name = "Unit")
                    public String unit;

                    @JSONField(name = "UnitType")
                    public int unitType;

                    public String getUnit() {
                        return unit;
                    }

                    public int getUnittype() {
                        return unitType;
                    }

                    public double getValue() {
                        return value;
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
                 * Metric leaf for the 24-hour minimum; an absent UnitType key leaves 0 here.
                 */
                public static class Past24HourMinimumMetric {
                    @JSONField(name = "Value")
                    public double value;

                    @JSONField(name = "Unit")
                    public String unit;

                    @JSONField(name = "UnitType")
                    public int unitType;

                    public String getUnit() {
                        return unit;
                    }

                    public int getUnittype() {
                        return unitType;
                    }

                    public double getValue() {
                        return value;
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
            }
        }

        /**
         * Twelve-hour counterpart of Past24HourRange with its own nested types; the layout is the
         * same, but the types are not interchangeable.
         */
        public static class Past12HourRange {
            @JSONField(name = "Minimum")
            public Past12HourMinimum minimum;

            @JSONField(name = "Maximum")
            public Past12HourMaximum maximum;

            public Past12HourMaximum getMaximum() {
                return maximum;
            }

            public Past12HourMinimum getMinimum() {
                return minimum;
            }

            public void setMaximum(Past12HourMaximum maximum) {
                this.maximum = maximum;
            }

            public void setMinimum(Past12HourMinimum minimum) {
                this.minimum = minimum;
            }

            /**
             * Holds the 12-hour maximum as independent Metric and Imperial leaves.
             */
            public static class Past12HourMaximum {
                @JSONField(name = "Metric")
                public Past12HourMaximumMetric metric;

                @JSONField(name = "Imperial")
                public Past12HourMaximumImperial imperial;

                public Past12HourMaximumImperial getImperial() {
                    return imperial;
                }

                public Past12HourMaximumMetric getMetric() {
                    return metric;
                }

                public void setImperial(Past12HourMaximumImperial imperial) {
                    this.imperial = imperial;
                }

                public void setMetric(Past12HourMaximumMetric metric) {
                    this.metric = metric;
                }

                /**
                 * Imperial leaf: a double value, a unit string and an int unit type, with no
                 * validation.
                 */
                public static class Past12HourMaximumImperial {
                    @JSONField(name = "Value")
                    public double value;

                    @JSONField(name = "Unit")
                    public String unit;

                    @JSONField(name = "UnitType")
                    public int unitType;

                    public String getUnit() {
                        return unit;
                    }

                    public int getUnittype() {
                        return unitType;
                    }

                    public double getValue() {
                        return value;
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
                 * Metric leaf; setters below overwrite fields one at a time, so a partially
                 * updated leaf can briefly hold a unit that does not match its value.
                 */
                public static class Past12HourMaximumMetric {
                    @JSONField(name = "Value")
                    public double value;

                    @JSONField(name = "Unit")
                    public String unit;

                    @JSONField(name = "UnitType")
                    public int unitType;

                    public String getUnit() {
                        return unit;
                    }

                    public int getUnittype() {
                        return unitType;
                    }

                    public double getValue() {
                        return value;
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
            }

            /**
             * The 12-hour minimum group; either leaf can be null independently.
             */
            public static class Past12HourMinimum {
                @JSONField(name = "Metric")
                public Past12HourMinimumMetric metric;

                @JSONField(name = "Imperial")
                public Past12HourMinimumImperial imperial;

                public Past12HourMinimumImperial getImperial() {
                    return imperial;
                }

                public Past12HourMinimumMetric getMetric() {
                    return metric;
                }

                public void setImperial(Past12HourMinimumImperial imperial) {
                    this.imperial = imperial;
                }

                public void setMetric(Past12HourMinimumMetric metric) {
                    this.metric = metric;
                }

                /**
                 * Imperial leaf for the 12-hour minimum, copied from JSON without conversion.
                 */
                public static class Past12HourMinimumImperial {
                    @JSONField(name = "Value")
                    public double value;

                    @JSONField(name = "Unit")
                    public String unit;

                    @JSONField(name = "UnitType")
                    public int unitType;

                    public String getUnit() {
                        return unit;
                    }

                    public int getUnittype() {
                        return unitType;
                    }

                    public double getValue() {
                        return value;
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
                 * Metric leaf for the 12-hour minimum; the value keeps its sign, so readings below
                 * zero are stored as negative doubles.
                 */
                public static class Past12HourMinimumMetric {
                    @JSONField(name = "Value")
                    public double value;

                    @JSONField(name = "Unit")
                    public String unit;

                    @JSONField(name = "UnitType")
                    public int unitType;

                    public String getUnit() {
                        return unit;
                    }

                    public int getUnittype() {
                        return unitType;
                    }

                    public double getValue() {
                        return value;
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
            }
        }

        /**
         * Six-hour range group; it declares its Minimum type before its Maximum type, which has no
         * effect on mapping since keys are matched by name.
         */
        public static class Past6HourRange {
            @JSONField(name = "Minimum")
            public Past6HourMinimum minimum;

            @JSONField(name = "Maximum")
            public Past6HourMaximum maximum;

            public Past6HourMaximum getMaximum() {
                return maximum;
            }

            public Past6HourMinimum getMinimum() {
                return minimum;
            }

            public void setMaximum(Past6HourMaximum maximum) {
                this.maximum = maximum;
            }

            public void setMinimum(Past6HourMinimum minimum) {
                this.minimum = minimum;
            }

            /**
             * The 6-hour minimum as a Metric/Imperial pair.
             */
            public static class Past6HourMinimum {
                @JSONField(name = "Metric")
                public Past6HourMinimumMetric metric;

                @JSONField(name = "Imperial")
                public Past6HourMinimumImperial imperial;

                public Past6HourMinimumImperial getImperial() {
                    return imperial;
                }

                public Past6HourMinimumMetric getMetric() {
                    return metric;
                }

                public void setImperial(Past6HourMinimumImperial imperial) {
                    this.imperial = imperial;
                }

                public void setMetric(Past6HourMinimumMetric metric) {
                    this.metric = metric;
                }

                /**
                 * Imperial leaf for the 6-hour minimum; an absent Unit key leaves null.
                 */
                public static class Past6HourMinimumImperial {
                    @JSONField(name = "Value")
                    public double value;

                    @JSONField(name = "Unit")
                    public String unit;

                    @JSONField(name = "UnitType")
                    public int unitType;

                    public String getUnit() {
                        return unit;
                    }

                    public int getUnittype() {
                        return unitType;
                    }

                    public double getValue() {
                        return value;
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
                 * Metric leaf for the 6-hour minimum with the same three annotated fields.
                 */
                public static class Past6HourMinimumMetric {
                    @JSONField(name = "Value")
                    public double value;

                    @JSONField(name = "Unit")
                    public String unit;

                    @JSONField(name = "UnitType")
                    public int unitType;

                    public String getUnit() {
                        return unit;
                    }

                    public int getUnittype() {
                        return unitType;
                    }

                    public double getValue() {
                        return value;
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
            }

            /**
             * The 6-hour maximum group; nothing compares it with the 6-hour minimum.
             */
            public static class Past6HourMaximum {
                @JSONField(name = "Metric")
                public Past6HourMaximumMetric metric;

                @JSONField(name = "Imperial")
                public Past6HourMaximumImperial imperial;

                public Past6HourMaximumImperial getImperial() {
                    return imperial;
                }

                public Past6HourMaximumMetric getMetric() {
                    return metric;
                }

                public void setImperial(Past6HourMaximumImperial imperial) {
                    this.imperial = imperial;
                }

                public void setMetric(Past6HourMaximumMetric metric) {
                    this.metric = metric;
                }

                /**
                 * Imperial leaf for the 6-hour maximum.
                 */
                public static class Past6HourMaximumImperial {
                    @JSONField(name = "Value")
                    public double value;

                    @JSONField(name = "Unit")
                    public String unit;

                    @JSONField(name = "UnitType")
                    public int unitType;

                    public String getUnit() {
                        return unit;
                    }

                    public int getUnittype() {
                        return unitType;
                    }

                    public double getValue() {
                        return value;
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
                 * Metric leaf for the 6-hour maximum; the getters return primitives and strings,
                 * so reading them never exposes a shared mutable object.
                 */
                public static class Past6HourMaximumMetric {
                    @JSONField(name = "Value")
                    public double value;

                    @JSONField(name = "Unit")
                    public String unit;

                    @JSONField(name = "UnitType")
                    public int unitType;

                    public String getUnit() {
                        return unit;
                    }

                    public int getUnittype() {
                        return unitType;
                    }

                    public double getValue() {
                        return value;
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
            }
        }
    }

    /**
     * Eight independent sibling groups. Windows are not summed, ordered or checked against each
     * other here, so a 3-hour total smaller than the 1-hour total is kept as given. Each group is
     * its own Metric/Imperial pair and may be null when its key is absent.
     */
    public static class PrecipitationSummary {
        /**
         * The field order differs from the window lengths, which is harmless because mapping is by
         * annotated key.
         */
        @JSONField(name = "Past9Hours")
        public Past9HourPrecipitation past9Hours;

        @JSONField(name = "Past12Hours")
        public Past12HourPrecipitation past12Hours;

        @JSONField(name = "Past18Hours")
        public Past18HourPrecipitation past18Hours;

        /**
         * The key is PastHour, not Past1Hour; the annotation must match the incoming key for this
         * field to be filled.
         */
        @JSONField(name = "PastHour")
        public PastHourPrecipitation pastHour;

        @JSONField(name = "Past24Hours")
        public Past24HourPrecipitation past24Hours;

        @JSONField(name = "Past3Hours")
        public Past3HourPrecipitation past3Hours;

        @JSONField(name = "Past6Hours")
        public Past6HourPrecipitation past6Hours;

        /**
         * The key Precipitation maps to the PrecipitationTotal type; the Java type name differs
         * from the key.
         */
        @JSONField(name = "Precipitation")
        public PrecipitationTotal precipitation;

        /**
         * Getter names are lowercased after "get", so bean tools see "past12hours" rather than the
         * field name past12Hours.
         */
        public Past12HourPrecipitation getPast12hours() {
            return past12Hours;
        }

        public Past18HourPrecipitation getPast18hours() {
            return past18Hours;
        }

        public Past24HourPrecipitation getPast24hours() {
            return past24Hours;
        }

        public Past3HourPrecipitation getPast3hours() {
            return past3Hours;
        }

        public Past6HourPrecipitation getPast6hours() {
            return past6Hours;
        }

        public Past9HourPrecipitation getPast9hours() {
            return past9Hours;
        }

        public PastHourPrecipitation getPasthour() {
            return pastHour;
        }

        public PrecipitationTotal getPrecipitation() {
            return precipitation;
        }

        /**
         * Replaces the whole 12-hour group by reference; the previous object is dropped from this
         * summary but not changed.
         */
        public void setPast12hours(Past12HourPrecipitation past12Hours) {
            this.past12Hours = past12Hours;
        }

        public void setPast18hours(Past18HourPrecipitation past18Hours) {
            this.past18Hours = past18Hours;
        }

        public void setPast24hours(Past24HourPrecipitation past24Hours) {
            this.past24Hours = past24Hours;
        }

        public void setPast3hours(Past3HourPrecipitation past3Hours) {
            this.past3Hours = past3Hours;
        }

        public void setPast6hours(Past6HourPrecipitation past6Hours) {
            this.past6Hours = past6Hours;
        }

        public void setPast9hours(Past9HourPrecipitation past9Hours) {
            this.past9Hours = past9Hours;
        }

        public void setPasthour(PastHourPrecipitation pastHour) {
            this.pastHour = pastHour;
        }

        public void setPrecipitation(PrecipitationTotal precipitation) {
            this.precipitation = precipitation;
        }

        /**
         * One-hour window inside the summary; a separate type from the top-level Precip1Hour even
         * though the layout is the same.
         */
        public static class PastHourPrecipitation {
            @JSONField(name = "Metric")
            public PastHourPrecipitationMetric metric;

            @JSONField(name = "Imperial")
            public PastHourPrecipitationImperial imperial;

            public PastHourPrecipitationImperial getImperial() {
                return imperial;
            }

            public PastHourPrecipitationMetric getMetric() {
                return metric;
            }

            public void setImperial(PastHourPrecipitationImperial imperial) {
                this.imperial = imperial;
            }

            public void setMetric(PastHourPrecipitationMetric metric) {
                this.metric = metric;
            }

            /**
             * Imperial leaf for the past-hour window: double value, unit label, integer unit type.
             */
            public static class PastHourPrecipitationImperial {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
             * Metric leaf for the past-hour window; an absent Value leaves 0.0, the same as a dry
             * hour.
             */
            public static class PastHourPrecipitationMetric {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
        }

        /**
         * Group for the Precipitation key; its leaves have the same three fields as the windowed
         * totals.
         */
        public static class PrecipitationTotal {
            @JSONField(name = "Metric")
            public PrecipitationTotalMetric metric;

            @JSONField(name = "Imperial")
            public PrecipitationTotalImperial imperial;

            public PrecipitationTotalImperial getImperial() {
                return imperial;
            }

            public PrecipitationTotalMetric getMetric() {
                return metric;
            }

            public void setImperial(PrecipitationTotalImperial imperial) {
                this.imperial = imperial;
            }

            public void setMetric(PrecipitationTotalMetric metric) {
                this.metric = metric;
            }

            /**
             * Imperial leaf of the total, stored without conversion from the metric side.
             */
            public static class PrecipitationTotalImperial {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
             * Metric leaf of the total; the metric and imperial values are not cross-checked.
             */
            public static class PrecipitationTotalMetric {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
        }

        /**
         * Six-hour window as a Metric/Imperial pair.
         */
        public static class Past6HourPrecipitation {
            @JSONField(name = "Metric")
            public Past6HourPrecipitationMetric metric;

            @JSONField(name = "Imperial")
            public Past6HourPrecipitationImperial imperial;

            public Past6HourPrecipitationImperial getImperial() {
                return imperial;
            }

            public Past6HourPrecipitationMetric getMetric() {
                return metric;
            }

            public void setImperial(Past6HourPrecipitationImperial imperial) {
                this.imperial = imperial;
            }

            public void setMetric(Past6HourPrecipitationMetric metric) {
                this.metric = metric;
            }

            /**
             * Imperial leaf for the 6-hour window.
             */
            public static class Past6HourPrecipitationImperial {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
             * Metric leaf for the 6-hour window; fields are public, so they can be written
             * directly as well as through the setters.
             */
            public static class Past6HourPrecipitationMetric {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
        }

        /**
         * Three-hour window as a Metric/Imperial pair.
         */
        public static class Past3HourPrecipitation {
            @JSONField(name = "Metric")
            public Past3HourPrecipitationMetric metric;

            @JSONField(name = "Imperial")
            public Past3HourPrecipitationImperial imperial;

            public Past3HourPrecipitationImperial getImperial() {
                return imperial;
            }

            public Past3HourPrecipitationMetric getMetric() {
                return metric;
            }

            public void setImperial(Past3HourPrecipitationImperial imperial) {
                this.imperial = imperial;
            }

            public void setMetric(Past3HourPrecipitationMetric metric) {
                this.metric = metric;
            }

            /**
             * Imperial leaf for the 3-hour window, copied as received.
             */
            public static class Past3HourPrecipitationImperial {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
             * Metric leaf for the 3-hour window; no unit is assumed when Unit is null.
             */
            public static class Past3HourPrecipitationMetric {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
        }

        /**
         * Twenty-four-hour window; nothing checks that it is at least as large as the shorter
         * windows.
         */
        public static class Past24HourPrecipitation {
            @JSONField(name = "Metric")
            public Past24HourPrecipitationMetric metric;

            @JSONField(name = "Imperial")
            public Past24HourPrecipitationImperial imperial;

            public Past24HourPrecipitationImperial getImperial() {
                return imperial;
            }

            public Past24HourPrecipitationMetric getMetric() {
                return metric;
            }

            public void setImperial(Past24HourPrecipitationImperial imperial) {
                this.imperial = imperial;
            }

            public void setMetric(Past24HourPrecipitationMetric metric) {
                this.metric = metric;
            }

            /**
             * Imperial leaf for the 24-hour window.
             */
            public static class Past24HourPrecipitationImperial {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
             * Metric leaf for the 24-hour window; an absent UnitType key leaves 0.
             */
            public static class Past24HourPrecipitationMetric {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
        }

        /**
         * Eighteen-hour window as a Metric/Imperial pair.
         */
        public static class Past18HourPrecipitation {
            @JSONField(name = "Metric")
            public Past18HourPrecipitationMetric metric;

            @JSONField(name = "Imperial")
            public Past18HourPrecipitationImperial imperial;

            public Past18HourPrecipitationImperial getImperial() {
                return imperial;
            }

            public Past18HourPrecipitationMetric getMetric() {
                return metric;
            }

            public void setImperial(Past18HourPrecipitationImperial imperial) {
                this.imperial = imperial;
            }

            public void setMetric(Past18HourPrecipitationMetric metric) {
                this.metric = metric;
            }

            /**
             * Imperial leaf for the 18-hour window.
             */
            public static class Past18HourPrecipitationImperial {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
             * Metric leaf for the 18-hour window with double value, string unit and int unit type.
             */
            public static class Past18HourPrecipitationMetric {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
        }

        /**
         * Nine-hour window as a Metric/Imperial pair.
         */
        public static class Past9HourPrecipitation {
            @JSONField(name = "Metric")
            public Past9HourPrecipitationMetric metric;

            @JSONField(name = "Imperial")
            public Past9HourPrecipitationImperial imperial;

            public Past9HourPrecipitationImperial getImperial() {
                return imperial;
            }

            public Past9HourPrecipitationMetric getMetric() {
                return metric;
            }

            public void setImperial(Past9HourPrecipitationImperial imperial) {
                this.imperial = imperial;
            }

            public void setMetric(Past9HourPrecipitationMetric metric) {
                this.metric = metric;
            }

            /**
             * Imperial leaf for the 9-hour window.
             */
            public static class Past9HourPrecipitationImperial {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
             * Metric leaf for the 9-hour window; values are stored as doubles, so decimal inputs
             * may not be exactly representable.
             */
            public static class Past9HourPrecipitationMetric {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
        }

        /**
         * Twelve-hour precipitation window; it is unrelated to TemperatureSummary.Past12HourRange
         * despite the similar name.
         */
        public static class Past12HourPrecipitation {
            @JSONField(name = "Metric")
            public Past12HourPrecipitationMetric metric;

            @JSONField(name = "Imperial")
            public Past12HourPrecipitationImperial imperial;

            public Past12HourPrecipitationImperial getImperial() {
                return imperial;
            }

            public Past12HourPrecipitationMetric getMetric() {
                return metric;
            }

            public void setImperial(Past12HourPrecipitationImperial imperial) {
                this.imperial = imperial;
            }

            public void setMetric(Past12HourPrecipitationMetric metric) {
                this.metric = metric;
            }

            /**
             * Imperial leaf for the 12-hour window.
             */
            public static class Past12HourPrecipitationImperial {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
             * Metric leaf for the 12-hour window; setters overwrite without checks.
             */
            public static class Past12HourPrecipitationMetric {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
        }
    }

    /**
     * Top-level one-hour precipitation group read from the Precip1hr key; it has the same shape as
     * PrecipitationSummary.PastHourPrecipitation but is a separate type filled from a separate
     * key.
     */
    public static class Precip1Hour {
        @JSONField(name = "Metric")
        public Precip1HourMetric metric;

        @JSONField(name = "Imperial")
        public Precip1HourImperial imperial;

        public Precip1HourImperial getImperial() {
            return imperial;
        }

        public Precip1HourMetric getMetric() {
            return metric;
        }

        public void setImperial(Precip1HourImperial imperial) {
            this.imperial = imperial;
        }

        public void setMetric(Precip1HourMetric metric) {
            this.metric = metric;
        }

        /**
         * Imperial leaf: the value double, the unit string and the unit type integer, each
         * defaulting to 0.0, null or 0 when absent.
         */
        public static class Precip1HourImperial {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
         * Metric leaf for the one-hour precipitation; nothing converts between this and the
         * imperial leaf.
         */
        public static class Precip1HourMetric {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
    }

    /**
     * Wet-bulb group as a Metric/Imperial pair, stored only as parsed.
     */
    public static class WetBulbTemperature {
        @JSONField(name = "Metric")
        public WetBulbTemperatureMetric metric;

        @JSONField(name = "Imperial")
        public WetBulbTemperatureImperial imperial;

        public WetBulbTemperatureImperial getImperial() {
            return imperial;
        }

        public WetBulbTemperatureMetric getMetric() {
            return metric;
        }

        public void setImperial(WetBulbTemperatureImperial imperial) {
            this.imperial = imperial;
        }

        public void setMetric(WetBulbTemperatureMetric metric) {
            this.metric = metric;
        }

        /**
         * Imperial leaf for wet-bulb temperature.
         */
        public static class WetBulbTemperatureImperial {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
         * Metric leaf for wet-bulb temperature; a negative value keeps its sign in the double.
         */
        public static class WetBulbTemperatureMetric {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
    }

    /**
     * Wind-chill group as a Metric/Imperial pair; it is never computed here from wind and
     * temperature.
     */
    public static class WindChillTemperature {
        @JSONField(name = "Metric")
        public WindChillTemperatureMetric metric;

        @JSONField(name = "Imperial")
        public WindChillTemperatureImperial imperial;

        public WindChillTemperatureImperial getImperial() {
            return imperial;
        }

        public WindChillTemperatureMetric getMetric() {
            return metric;
        }

        public void setImperial(WindChillTemperatureImperial imperial) {
            this.imperial = imperial;
        }

        public void setMetric(WindChillTemperatureMetric metric) {
            this.metric = metric;
        }

        /**
         * Imperial leaf for wind chill.
         */
        public static class WindChillTemperatureImperial {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
         * Metric leaf for wind chill; both leaves must be read separately if both unit systems are
         * needed.
         */
        public static class WindChillTemperatureMetric {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
    }

    /**
     * Apparent-temperature group with the same layout as Temperature but its own types.
     */
    public static class ApparentTemperature {
        @JSONField(name = "Metric")
        public ApparentTemperatureMetric metric;

        @JSONField(name = "Imperial")
        public ApparentTemperatureImperial imperial;

        public ApparentTemperatureImperial getImperial() {
            return imperial;
        }

        public ApparentTemperatureMetric getMetric() {
            return metric;
        }

        public void setImperial(ApparentTemperatureImperial imperial) {
            this.imperial = imperial;
        }

        public void setMetric(ApparentTemperatureMetric metric) {
            this.metric = metric;
        }

        /**
         * Imperial leaf for apparent temperature.
         */
        public static class ApparentTemperatureImperial {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
         * Metric leaf for apparent temperature.
         */
        public static class ApparentTemperatureMetric {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
    }

    /**
     * Departure group; the leaf values are signed doubles, so a drop keeps its minus sign.
     */
    public static class Past24HourTemperatureDeparture {
        @JSONField(name = "Metric")
        public Past24HourTemperatureDepartureMetric metric;

        @JSONField(name = "Imperial")
        public Past24HourTemperatureDepartureImperial imperial;

        public Past24HourTemperatureDepartureImperial getImperial() {
            return imperial;
        }

        public Past24HourTemperatureDepartureMetric getMetric() {
            return metric;
        }

        public void setImperial(Past24HourTemperatureDepartureImperial imperial) {
            this.imperial = imperial;
        }

        public void setMetric(Past24HourTemperatureDepartureMetric metric) {
            this.metric = metric;
        }

        /**
         * Imperial leaf for the 24-hour departure.
         */
        public static class Past24HourTemperatureDepartureImperial {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
         * Metric leaf for the 24-hour departure.
         */
        public static class Past24HourTemperatureDepartureMetric {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
    }

    /**
     * Two strings instead of a Metric/Imperial pair. Code is a String rather than an enum, so
     * comparisons need equals and unknown codes are kept as they are.
     */
    public static class PressureTendency {
        @JSONField(name = "LocalizedText")
        public String localizedText;

        @JSONField(name = "Code")
        public String code;

        public String getCode() {
            return code;
        }

        public String getLocalizedtext() {
            return localizedText;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setLocalizedtext(String localizedText) {
            this.localizedText = localizedText;
        }
    }

    /**
     * Pressure group as a Metric/Imperial pair.
     */
    public static class Pressure {
        @JSONField(name = "Metric")
        public PressureMetric metric;

        @JSONField(name = "Imperial")
        public PressureImperial imperial;

        public PressureImperial getImperial() {
            return imperial;
        }

        public PressureMetric getMetric() {
            return metric;
        }

        public void setImperial(PressureImperial imperial) {
            this.imperial = imperial;
        }

        public void setMetric(PressureMetric metric) {
            this.metric = metric;
        }

        /**
         * Imperial leaf for pressure; value, unit and unit type are stored as given.
         */
        public static class PressureImperial {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
         * Metric leaf for pressure; no range check, so zero or negative values are kept.
         */
        public static class PressureMetric {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
    }

    /**
     * Ceiling group as a Metric/Imperial pair.
     */
    public static class Ceiling {
        @JSONField(name = "Metric")
        public CeilingMetric metric;

        @JSONField(name = "Imperial")
        public CeilingImperial imperial;

        public CeilingImperial getImperial() {
            return imperial;
        }

        public CeilingMetric getMetric() {
            return metric;
        }

        public void setImperial(CeilingImperial imperial) {
            this.imperial = imperial;
        }

        public void setMetric(CeilingMetric metric) {
            this.metric = metric;
        }

        /**
         * Imperial leaf for ceiling height.
         */
        public static class CeilingImperial {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
         * Metric leaf for ceiling height; an absent Value key leaves 0.0, the same as a reported
         * zero.
         */
        public static class CeilingMetric {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
    }

    /**
     * Visibility group as a Metric/Imperial pair.
     */
    public static class Visibility {
        @JSONField(name = "Metric")
        public VisibilityMetric metric;

        @JSONField(name = "Imperial")
        public VisibilityImperial imperial;

        public VisibilityImperial getImperial() {
            return imperial;
        }

        public VisibilityMetric getMetric() {
            return metric;
        }

        public void setImperial(VisibilityImperial imperial) {
            this.imperial = imperial;
        }

        public void setMetric(VisibilityMetric metric) {
            this.metric = metric;
        }

        /**
         * Imperial leaf for visibility.
         */
        public static class VisibilityImperial {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
         * Metric leaf for visibility, filled independently of the imperial leaf.
         */
        public static class VisibilityMetric {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
    }

    /**
     * Holds only a Speed group, one level shallower than Wind, which also has a direction.
     */
    public static class WindGust {
        @JSONField(name = "Speed")
        public WindGustSpeed speed;

        public WindGustSpeed getSpeed() {
            return speed;
        }

        public void setSpeed(WindGustSpeed speed) {
            this.speed = speed;
        }

        /**
         * Metric/Imperial pair for gust speed, so a full read is windGust.speed.metric.value, with
         * three possible nulls.
         */
        public static class WindGustSpeed {
            @JSONField(name = "Metric")
            public WindGustSpeedMetric metric;

            @JSONField(name = "Imperial")
            public WindGustSpeedImperial imperial;

            public WindGustSpeedImperial getImperial() {
                return imperial;
            }

            public WindGustSpeedMetric getMetric() {
                return metric;
            }

            public void setImperial(WindGustSpeedImperial imperial) {
                this.imperial = imperial;
            }

            public void setMetric(WindGustSpeedMetric metric) {
                this.metric = metric;
            }

            /**
             * Imperial leaf for gust speed.
             */
            public static class WindGustSpeedImperial {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
             * Metric leaf for gust speed; it is not compared with the sustained wind speed.
             */
            public static class WindGustSpeedMetric {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
        }
    }

    /**
     * Combines a speed pair and a single direction object; the two are filled from separate keys
     * and may be null independently.
     */
    public static class Wind {
        @JSONField(name = "Speed")
        public WindSpeed speed;

        @JSONField(name = "Direction")
        public WindDirection direction;

        public WindDirection getDirection() {
            return direction;
        }

        public WindSpeed getSpeed() {
            return speed;
        }

        public void setDirection(WindDirection direction) {
            this.direction = direction;
        }

        public void setSpeed(WindSpeed speed) {
            this.speed = speed;
        }

        /**
         * Direction is stored once, not per unit system: two text forms and a numeric Degrees
         * value. Degrees is a double kept exactly as received, with no normalisation into a 0 to
         * 360 range, and an absent key leaves 0.0.
         */
        public static class WindDirection {
            @JSONField(name = "Localized")
            public String localized;

            /**
             * The English and Localized texts come from separate keys and are not checked against
             * each other or against Degrees.
             */
            @JSONField(name = "English")
            public String english;

            @JSONField(name = "Degrees")
            public double degrees;

            public double getDegrees() {
                return degrees;
            }

            public String getEnglish() {
                return english;
            }

            public String getLocalized() {
                return localized;
            }

            public void setDegrees(double degrees) {
                this.degrees = degrees;
            }

            public void setEnglish(String english) {
                this.english = english;
            }

            public void setLocalized(String localized) {
                this.localized = localized;
            }
        }

        /**
         * Metric/Imperial pair for sustained wind speed, read as wind.speed.metric.value.
         */
        public static class WindSpeed {
            @JSONField(name = "Metric")
            public WindSpeedMetric metric;

            @JSONField(name = "Imperial")
            public WindSpeedImperial imperial;

            public WindSpeedImperial getImperial() {
                return imperial;
            }

            public WindSpeedMetric getMetric() {
                return metric;
            }

            public void setImperial(WindSpeedImperial imperial) {
                this.imperial = imperial;
            }

            public void setMetric(WindSpeedMetric metric) {
                this.metric = metric;
            }

            /**
             * Imperial leaf for wind speed.
             */
            public static class WindSpeedImperial {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
             * Metric leaf for wind speed; an absent Value leaves 0.0, which cannot be told apart
             * from calm.
             */
            public static class WindSpeedMetric {
                @JSONField(name = "Value")
                public double value;

                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                public String getUnit() {
                    return unit;
                }

                public int getUnittype() {
                    return unitType;
                }

                public double getValue() {
                    return value;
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
        }
    }

    /**
     * Dew-point group as a Metric/Imperial pair.
     */
    public static class DewPoint {
        @JSONField(name = "Metric")
        public DewPointMetric metric;

        @JSONField(name = "Imperial")
        public DewPointImperial imperial;

        public DewPointImperial getImperial() {
            return imperial;
        }

        public DewPointMetric getMetric() {
            return metric;
        }

        public void setImperial(DewPointImperial imperial) {
            this.imperial = imperial;
        }

        public void setMetric(DewPointMetric metric) {
            this.metric = metric;
        }

        /**
         * Imperial leaf for dew point.
         */
        public static class DewPointImperial {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
         * Metric leaf for dew point; negative values keep their sign.
         */
        public static class DewPointMetric {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
    }

    /**
     * Shade variant of the real-feel reading, kept as its own type with the same layout.
     */
    public static class RealFeelTemperatureShade {
        @JSONField(name = "Metric")
        public RealFeelTemperatureShadeMetric metric;

        @JSONField(name = "Imperial")
        public RealFeelTemperatureShadeImperial imperial;

        public RealFeelTemperatureShadeImperial getImperial() {
            return imperial;
        }

        public RealFeelTemperatureShadeMetric getMetric() {
            return metric;
        }

        public void setImperial(RealFeelTemperatureShadeImperial imperial) {
            this.imperial = imperial;
        }

        public void setMetric(RealFeelTemperatureShadeMetric metric) {
            this.metric = metric;
        }

        /**
         * Imperial leaf for the shade reading.
         */
        public static class RealFeelTemperatureShadeImperial {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
         * Metric leaf for the shade reading.
         */
        public static class RealFeelTemperatureShadeMetric {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
    }

    /**
     * Real-feel group as a Metric/Imperial pair.
     */
    public static class RealFeelTemperature {
        @JSONField(name = "Metric")
        public RealFeelTemperatureMetric metric;

        @JSONField(name = "Imperial")
        public RealFeelTemperatureImperial imperial;

        public RealFeelTemperatureImperial getImperial() {
            return imperial;
        }

        public RealFeelTemperatureMetric getMetric() {
            return metric;
        }

        public void setImperial(RealFeelTemperatureImperial imperial) {
            this.imperial = imperial;
        }

        public void setMetric(RealFeelTemperatureMetric metric) {
            this.metric = metric;
        }

        /**
         * Imperial leaf for real-feel temperature.
         */
        public static class RealFeelTemperatureImperial {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
         * Metric leaf for real-feel temperature, stored without conversion.
         */
        public static class RealFeelTemperatureMetric {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
    }

    /**
     * Main temperature group. Its leaf types are unrelated to the other temperature leaves, so
     * code cannot handle them through a shared type without an adapter.
     */
    public static class Temperature {
        @JSONField(name = "Metric")
        public TemperatureMetric metric;

        @JSONField(name = "Imperial")
        public TemperatureImperial imperial;

        public TemperatureImperial getImperial() {
            return imperial;
        }

        public TemperatureMetric getMetric() {
            return metric;
        }

        public void setImperial(TemperatureImperial imperial) {
            this.imperial = imperial;
        }

        public void setMetric(TemperatureMetric metric) {
            this.metric = metric;
        }

        /**
         * Imperial leaf: the value as a double, the unit as a free string, the unit type as an
         * int, with no check that they agree.
         */
        public static class TemperatureImperial {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
         * Metric leaf for the main temperature; it is filled and read independently of the
         * imperial leaf above.
         */
        public static class TemperatureMetric {
            @JSONField(name = "Value")
            public double value;

            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            public String getUnit() {
                return unit;
            }

            public int getUnittype() {
                return unitType;
            }

            public double getValue() {
                return value;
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
    }
}

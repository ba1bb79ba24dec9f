/*
 * Holds one forecast point of a storm as fastjson binds it from JSON: when it is valid, where the
 * centre is, status text and flags, and nested measurement groups. Gust, sustained wind, minimum
 * pressure, movement speed and landmark range each nest an imperial and a metric reading. Each
 * reading is a unit string, a double value and an int unitType, and each is a separate class of
 * the same shape. Landmark references form a list, and each pairs a landmark name with a compass
 * direction and such a range. The outer class and every nested class implement Serializable, so
 * StormTrack can hold lists of these and still be serialized as a whole.
 */
package com.weather.forecast;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Fields are public and can also be reached through accessors whose names lowercase each letter
 * after the get, set or is prefix, such as getMaxwindgust. Both paths reach the same field, so no
 * copy or check stands between callers and the data.
 */
public class StormForecast implements Serializable {
    /**
     * The three boolean flags are primitives, so a key missing from the JSON leaves them false,
     * the same as an explicit false.
     */
    @JSONField(name = "isPostTropical")
    public boolean isPostTropical;
    /**
     * Nested groups stay null when their key is absent, so a chain such as
     * getMaxwindgust().getMetric().getValue() throws NullPointerException for a forecast without
     * gust data; check each level before going down.
     */
    @JSONField(name = "maxWindGust")
    public MaxWindGust maxWindGust;
    /**
     * Held as an int, so a JSON number above 2147483647 can't be stored. validDateTime keeps a
     * separate text form, and nothing here parses it or checks that the two agree.
     */
    @JSONField(name = "validEpochDateTime")
    public int validEpochDateTime;
    @JSONField(name = "hasTropicalPotential")
    public boolean hasTropicalPotential;
    @JSONField(name = "sustainedWind")
    public SustainedWind sustainedWind;
    @JSONField(name = "isSubtropical")
    public boolean isSubtropical;
    /**
     * Kept as the raw string from the JSON; no format or time zone it carries is interpreted here.
     */
    @JSONField(name = "validDateTime")
    public String validDateTime;
    /**
     * Keeps the references in JSON order, and stays null rather than empty when the key is
     * missing.
     */
    @JSONField(name = "landmarkReferences")
    public List<LandmarkReference> landmarkReferences;
    @JSONField(name = "minimumPressure")
    public MinimumPressure minimumPressure;
    /**
     * Movement uses its own direction type, which adds a localized value to the degrees and
     * English text that CompassDirection has.
     */
    @JSONField(name = "movement")
    public StormMovement movement;
    /**
     * Free text; no set of allowed values is enforced here.
     */
    @JSONField(name = "status")
    public String status;
    public ForecastPosition position;

    /**
     * Places the forecast point relative to a named landmark: the landmark string, a compass
     * direction and a distance given as a LandmarkRange.
     */
    public static class LandmarkReference implements Serializable {
        @JSONField(name = "direction")
        public CompassDirection direction;
        @JSONField(name = "landmark")
        public String landmark;
        @JSONField(name = "range")
        public LandmarkRange range;

        /**
         * Gives one distance twice, in imperial and metric form, each from its own key. Nothing
         * converts one into the other, so either may be null or the two may disagree.
         */
        public static class LandmarkRange implements Serializable {
            @JSONField(name = "imperial")
            public ImperialLength imperial;
            @JSONField(name = "metric")
            public MetricLength metric;

            /**
             * Value is a double, so fractional distances keep their decimals. unitType is an int
             * sent alongside the unit text and is stored without interpretation.
             */
            public static class ImperialLength implements Serializable {
                @JSONField(name = "unit")
                public String unit;
                @JSONField(name = "value")
                public double value;
                @JSONField(name = "unitType")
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
             * Same fields and keys as ImperialLength but a distinct type, so an instance of one
             * can't be assigned where the other is expected.
             */
            public static class MetricLength implements Serializable {
                @JSONField(name = "unit")
                public String unit;
                @JSONField(name = "value")
                public double value;
                @JSONField(name = "unitType")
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
             * Accessors return the nested reading objects themselves, so a caller that edits one
             * edits this range.
             */
            public ImperialLength getImperial() {
                return this.imperial;
            }

            public MetricLength getMetric() {
                return this.metric;
            }

            public void setImperial(ImperialLength imperialLength) {
                this.imperial = imperialLength;
            }

            public void setMetric(MetricLength metricLength) {
                this.metric = metricLength;
            }
        }

        /**
         * Degrees and the English text arrive as separate keys. Nothing checks that they agree or
         * that degrees lies within a full circle, and an absent degrees reads as 0.
         */
        public static class CompassDirection implements Serializable {
            @JSONField(name = "english")
            public String english;
            @JSONField(name = "degrees")
            public int degrees;

            public int getDegrees() {
                return this.degrees;
            }

            public String getEnglish() {
                return this.english;
            }

            public void setDegrees(int degrees) {
                this.degrees = degrees;
            }

            public void setEnglish(String english) {
                this.english = english;
            }
        }

        public CompassDirection getDirection() {
            return this.direction;
        }

        public String getLandmark() {
            return this.landmark;
        }

        public LandmarkRange getRange() {
            return this.range;
        }

        public void setDirection(CompassDirection compassDirection) {
            this.direction = compassDirection;
        }

        public void setLandmark(String landmark) {
            this.landmark = landmark;
        }

        public void setRange(LandmarkRange landmarkRange) {
            this.range = landmarkRange;
        }
    }

    /**
     * Peak gust as an imperial and a metric reading; either side stays null if its key is missing,
     * whatever the other side holds.
     */
    public static class MaxWindGust implements Serializable {
        @JSONField(name = "imperial")
        public ImperialGust imperial;
        @JSONField(name = "metric")
        public MetricGust metric;

        /**
         * Unit, value and unitType mirror the other reading classes exactly. Because each
         * measurement group has its own type, a gust reading can't be set into a sustained-wind or
         * pressure field.
         */
        public static class ImperialGust implements Serializable {
            @JSONField(name = "unit")
            public String unit;
            @JSONField(name = "value")
            public double value;
            @JSONField(name = "unitType")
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
         * Metric counterpart of ImperialGust with identical keys; an absent value leaves 0.0,
         * which looks the same as a real reading of zero.
         */
        public static class MetricGust implements Serializable {
            @JSONField(name = "unit")
            public String unit;
            @JSONField(name = "value")
            public double value;
            @JSONField(name = "unitType")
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

        public ImperialGust getImperial() {
            return this.imperial;
        }

        public MetricGust getMetric() {
            return this.metric;
        }

        public void setImperial(ImperialGust imperialGust) {
            this.imperial = imperialGust;
        }

        public void setMetric(MetricGust metricGust) {
            this.metric = metricGust;
        }
    }

    /**
     * Lowest pressure given in imperial and metric form; the two readings are bound independently
     * and never converted into each other.
     */
    public static class MinimumPressure implements Serializable {
        @JSONField(name = "imperial")
        public ImperialPressure imperial;
        @JSONField(name = "metric")
        public MetricPressure metric;

        public static class ImperialPressure implements Serializable {
            @JSONField(name = "unit")
            public String unit;
            @JSONField(name = "value")
            public double value;
            @JSONField(name = "unitType")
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
         * Metric pressure reading bound separately from the imperial one; if only one side is
         * present in the JSON, the other stays null.
         */
        public static class MetricPressure implements Serializable {
            @JSONField(name = "unit")
            public String unit;
            @JSONField(name = "value")
            public double value;
            @JSONField(name = "unitType")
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

        public ImperialPressure getImperial() {
            return this.imperial;
        }

        public MetricPressure getMetric() {
            return this.metric;
        }

        public void setImperial(ImperialPressure imperialPressure) {
            this.imperial = imperialPressure;
        }

        public void setMetric(MetricPressure metricPressure) {
            this.metric = metricPressure;
        }
    }

    /**
     * Latitude and longitude default to 0.0 when absent, which is itself a real coordinate, so a
     * missing value can't be told from a point at 0,0. Neither value is checked against any range.
     */
    public static class ForecastPosition implements Serializable {
        @JSONField(name = "longitude")
        public double longitude;
        @JSONField(name = "latitude")
        public double latitude;

        public double getLatitude() {
            return this.latitude;
        }

        public double getLongitude() {
            return this.longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }
    }

    /**
     * Motion of the storm as a direction and a speed, each nested and each null when its key is
     * missing.
     */
    public static class StormMovement implements Serializable {
        @JSONField(name = "speed")
        public MovementSpeed speed;
        @JSONField(name = "direction")
        public MovementDirection direction;

        /**
         * Carries degrees and English text like CompassDirection, plus a localized field; it is a
         * separate class, so the two direction types are not interchangeable.
         */
        public static class MovementDirection implements Serializable {
            /**
             * Typed as Object, so fastjson stores whatever JSON value arrives, including null,
             * without binding it to a class; callers must check its runtime type before using it.
             */
            @JSONField(name = "localized")
            public Object localized;
            @JSONField(name = "degrees")
            public int degrees;
            @JSONField(name = "english")
            public String english;

            public int getDegrees() {
                return this.degrees;
            }

            public String getEnglish() {
                return this.english;
            }

            public Object getLocalized() {
                return this.localized;
            }

            public void setDegrees(int degrees) {
                this.degrees = degrees;
            }

            public void setEnglish(String english) {
                this.english = english;
            }

            public void setLocalized(Object localized) {
                this.localized = localized;
            }
        }

        /**
         * Speed of movement as imperial and metric readings, each bound separately from its own
         * key.
         */
        public static class MovementSpeed implements Serializable {
            @JSONField(name = "imperial")
            public ImperialSpeed imperial;
            @JSONField(name = "metric")
            public MetricSpeed metric;

            /**
             * Imperial speed reading read from lowercase keys, unlike the capitalised keys
             * WeatherLocation uses for the same unit, value and unitType shape.
             */
            public static class ImperialSpeed implements Serializable {
                @JSONField(name = "unit")
                public String unit;
                @JSONField(name = "value")
                public double value;
                @JSONField(name = "unitType")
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

            public static class MetricSpeed implements Serializable {
                @JSONField(name = "unit")
                public String unit;
                @JSONField(name = "value")
                public double value;
                @JSONField(name = "unitType")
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

            public ImperialSpeed getImperial() {
                return this.imperial;
            }

            public MetricSpeed getMetric() {
                return this.metric;
            }

            public void setImperial(ImperialSpeed imperialSpeed) {
                this.imperial = imperialSpeed;
            }

            public void setMetric(MetricSpeed metricSpeed) {
                this.metric = metricSpeed;
            }
        }

        public MovementDirection getDirection() {
            return this.direction;
        }

        public MovementSpeed getSpeed() {
            return this.speed;
        }

        public void setDirection(MovementDirection movementDirection) {
            this.direction = movementDirection;
        }

        public void setSpeed(MovementSpeed movementSpeed) {
            this.speed = movementSpeed;
        }
    }

    /**
     * Sustained wind in imperial and metric form, built exactly like MaxWindGust but as its own
     * type.
     */
    public static class SustainedWind implements Serializable {
        @JSONField(name = "imperial")
        public ImperialWind imperial;
        @JSONField(name = "metric")
        public MetricWind metric;

        public static class ImperialWind implements Serializable {
            @JSONField(name = "unit")
            public String unit;
            @JSONField(name = "value")
            public double value;
            @JSONField(name = "unitType")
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
         * Metric wind reading; the setters are plain assignments, so a negative or zero value
         * passes through unchanged.
         */
        public static class MetricWind implements Serializable {
            @JSONField(name = "unit")
            public String unit;
            @JSONField(name = "value")
            public double value;
            @JSONField(name = "unitType")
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

        public ImperialWind getImperial() {
            return this.imperial;
        }

        public MetricWind getMetric() {
            return this.metric;
        }

        public void setImperial(ImperialWind imperialWind) {
            this.imperial = imperialWind;
        }

        public void setMetric(MetricWind metricWind) {
            this.metric = metricWind;
        }
    }

    /**
     * Returns the stored list itself, so adding or removing elements changes this forecast.
     */
    public List<LandmarkReference> getLandmarkreferences() {
        return this.landmarkReferences;
    }

    public MaxWindGust getMaxwindgust() {
        return this.maxWindGust;
    }

    public MinimumPressure getMinimumpressure() {
        return this.minimumPressure;
    }

    public StormMovement getMovement() {
        return this.movement;
    }

    public ForecastPosition getPosition() {
        return this.position;
    }

    public String getStatus() {
        return this.status;
    }

    public SustainedWind getSustainedwind() {
        return this.sustainedWind;
    }

    public String getValiddatetime() {
        return this.validDateTime;
    }

    /**
     * Returns the raw int; turning it into a date is left to the caller.
     */
    public int getValidepochdatetime() {
        return this.validEpochDateTime;
    }

    public boolean isHastropicalpotential() {
        return this.hasTropicalPotential;
    }

    public boolean isIsposttropical() {
        return this.isPostTropical;
    }

    public boolean isIssubtropical() {
        return this.isSubtropical;
    }

    public void setHastropicalpotential(boolean hasTropicalPotential) {
        this.hasTropicalPotential = hasTropicalPotential;
    }

    public void setIsposttropical(boolean isPostTropical) {
        this.isPostTropical = isPostTropical;
    }

    public void setIssubtropical(boolean isSubtropical) {
        this.isSubtropical = isSubtropical;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getLandmarkreferences.
     */
    public void setLandmarkreferences(List<LandmarkReference> landmarkReferences) {
        this.landmarkReferences = landmarkReferences;
    }

    public void setMaxwindgust(MaxWindGust maxWindGust) {
        this.maxWindGust = maxWindGust;
    }

    public void setMinimumpressure(MinimumPressure minimumPressure) {
        this.minimumPressure = minimumPressure;
    }

    public void setMovement(StormMovement stormMovement) {
        this.movement = stormMovement;
    }

    public void setPosition(ForecastPosition forecastPosition) {
        this.position = forecastPosition;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSustainedwind(SustainedWind sustainedWind) {
        this.sustainedWind = sustainedWind;
    }

    public void setValiddatetime(String validDateTime) {
        this.validDateTime = validDateTime;
    }

    public void setValidepochdatetime(int validEpochDateTime) {
        this.validEpochDateTime = validEpochDateTime;
    }
}

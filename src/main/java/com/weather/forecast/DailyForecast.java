/*
 * Holds one day's forecast as a tree of plain mutable objects that a fastjson deserializer can
 * fill from a JSON object with capitalized keys such as "Temperature" or "HoursOfSun"; the
 * JSONField annotation on each public field names the key it binds to. Data flows one way: the
 * parser builds the root, then each nested static class for the day half, night half, temperature
 * ranges, sun, moon, degree days and air-quality entries, and assigns it. No method computes or
 * checks anything, because each getter returns the stored value and each setter overwrites it. A
 * key the JSON lacks therefore leaves Java's default of null, 0 or false in place.
 */
package com.weather.forecast;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree and the type a caller asks the parser to build for each forecast day. Every
 * field is public and also has a getter and setter, so code may use either route; both reach the
 * same storage. No serialVersionUID is declared, so Java serialization derives one from the class
 * shape, and adding, removing or retyping a field makes bytes written before the change fail to
 * load.
 */
public class DailyForecast implements Serializable
{
    /**
     * Null when the JSON has no "AirAndPollen" key, since nothing here creates a default list, so
     * check for null before iterating. Each element is an AirAndPollen entry.
     */
    @JSONField(name = "AirAndPollen")
    public List<AirAndPollen> airAndPollen;

    /**
     * Kept as the raw text of the "Date" key and never parsed here. The class also holds
     * epochDate, but no code ties the two together or checks that they describe the same day.
     */
    @JSONField(name = "Date")
    public String date;

    /**
     * Daytime half of the forecast. Its type is distinct from the night one even though both
     * declare the same fields, so a DayForecast cannot be assigned to night or the other way
     * round.
     */
    @JSONField(name = "Day")
    public DayForecast day;

    @JSONField(name = "DegreeDaySummary")
    public DegreeDaySummary degreeDaySummary;

    /**
     * A long, so any 64-bit number from the JSON fits, including values above 2147483647 that
     * would overflow an int. When the key is missing the field stays 0, which cannot be told apart
     * from a real 0.
     */
    @JSONField(name = "EpochDate")
    public long epochDate;

    /**
     * A double, so a fractional JSON value such as 8.5 keeps its fraction instead of being cut to
     * 8 as an int field would; a missing key leaves 0.0.
     */
    @JSONField(name = "HoursOfSun")
    public double hoursOfSun;

    /**
     * Link and mobileLink are two independent strings; either may be null without the other, and
     * nothing here relates one to the other.
     */
    @JSONField(name = "Link")
    public String link;

    @JSONField(name = "MobileLink")
    public String mobileLink;

    @JSONField(name = "Moon")
    public Moon moon;

    @JSONField(name = "Night")
    public NightForecast night;

    /**
     * RealFeelTemperature and RealFeelTemperatureShade are separate classes with separate Maximum
     * and Minimum types, so code written for one cannot take the other without copying values
     * across.
     */
    @JSONField(name = "RealFeelTemperature")
    public RealFeelTemperature realFeelTemperature;

    @JSONField(name = "RealFeelTemperatureShade")
    public RealFeelTemperatureShade realFeelTemperatureShade;

    /**
     * Plain strings in the order the list holds them; null, not empty, when the key is absent.
     */
    @JSONField(name = "Sources")
    public List<String> sources;

    @JSONField(name = "Sun")
    public Sun sun;

    /**
     * Holds the day's maximum and minimum as two nested objects. The field itself, or either
     * object inside it, can be null, so check each link before reading a value.
     */
    @JSONField(name = "Temperature")
    public Temperature temperature;

    /**
     * Hands back the stored list itself, not a copy, so adding to or clearing the returned list
     * changes this forecast. The name lowercases everything after "get", so tools that derive
     * property names from accessors see "airandpollen", while the JSON key is the one named on the
     * field.
     */
    public List<AirAndPollen> getAirandpollen()
    {
        return this.airAndPollen;
    }

    public String getDate()
    {
        return this.date;
    }

    public DayForecast getDay()
    {
        return this.day;
    }

    public DegreeDaySummary getDegreedaysummary()
    {
        return this.degreeDaySummary;
    }

    public long getEpochdate()
    {
        return this.epochDate;
    }

    public double getHoursofsun()
    {
        return this.hoursOfSun;
    }

    public String getLink()
    {
        return this.link;
    }

    public String getMobilelink()
    {
        return this.mobileLink;
    }

    public Moon getMoon()
    {
        return this.moon;
    }

    /**
     * Returns null when no night block was set, so a chain such as getNight().getWind() throws
     * NullPointerException unless each step is checked.
     */
    public NightForecast getNight()
    {
        return this.night;
    }

    public RealFeelTemperature getRealfeeltemperature()
    {
        return this.realFeelTemperature;
    }

    public RealFeelTemperatureShade getRealfeeltemperatureshade()
    {
        return this.realFeelTemperatureShade;
    }

    /**
     * Returns the stored list reference, so callers share it with this object; changes made
     * through it are seen by every other holder of this forecast.
     */
    public List<String> getSources()
    {
        return this.sources;
    }

    public Sun getSun()
    {
        return this.sun;
    }

    public Temperature getTemperature()
    {
        return this.temperature;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list show
     * up through getAirandpollen. Passing null clears the entry.
     */
    public void setAirandpollen(List<AirAndPollen> airAndPollen)
    {
        this.airAndPollen = airAndPollen;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public void setDay(DayForecast day)
    {
        this.day = day;
    }

    public void setDegreedaysummary(DegreeDaySummary degreeDaySummary)
    {
        this.degreeDaySummary = degreeDaySummary;
    }

    /**
     * Accepts any long without checks. Nothing recomputes date from it, so setting one of the two
     * leaves the other unchanged.
     */
    public void setEpochdate(long epochDate)
    {
        this.epochDate = epochDate;
    }

    public void setHoursofsun(double hoursOfSun)
    {
        this.hoursOfSun = hoursOfSun;
    }

    public void setLink(String link)
    {
        this.link = link;
    }

    public void setMobilelink(String mobileLink)
    {
        this.mobileLink = mobileLink;
    }

    public void setMoon(Moon moon)
    {
        this.moon = moon;
    }

    public void setNight(NightForecast night)
    {
        this.night = night;
    }

    public void setRealfeeltemperature(RealFeelTemperature realFeelTemperature)
    {
        this.realFeelTemperature = realFeelTemperature;
    }

    public void setRealfeeltemperatureshade(RealFeelTemperatureShade realFeelTemperatureShade)
    {
        this.realFeelTemperatureShade = realFeelTemperatureShade;
    }

    public void setSources(List<String> sources)
    {
        this.sources = sources;
    }

    public void setSun(Sun sun)
    {
        this.sun = sun;
    }

    public void setTemperature(Temperature temperature)
    {
        this.temperature = temperature;
    }

    /**
     * One reading in the airAndPollen list. Name, category and type are free text kept as given,
     * while categoryValue and value are ints and so can only hold whole numbers.
     */
    public static class AirAndPollen implements Serializable
    {
        @JSONField(name = "Category")
        public String category;

        /**
         * Stored beside category with no check that the two agree; reading one does not imply
         * anything about the other here.
         */
        @JSONField(name = "CategoryValue")
        public int categoryValue;

        /**
         * Callers can use name to pick an entry out of the list, but nothing here keeps names
         * unique, so a lookup by name has to decide what to do when two entries share one.
         */
        @JSONField(name = "Name")
        public String name;

        @JSONField(name = "Type")
        public String type;

        @JSONField(name = "Value")
        public int value;

        public String getCategory()
        {
            return this.category;
        }

        public int getCategoryvalue()
        {
            return this.categoryValue;
        }

        public String getName()
        {
            return this.name;
        }

        public String getType()
        {
            return this.type;
        }

        public int getValue()
        {
            return this.value;
        }

        public void setCategory(String category)
        {
            this.category = category;
        }

        public void setCategoryvalue(int categoryValue)
        {
            this.categoryValue = categoryValue;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public void setType(String type)
        {
            this.type = type;
        }

        public void setValue(int value)
        {
            this.value = value;
        }
    }

    /**
     * Night half of a day, filled from the "Night" key. It repeats DayForecast's fields one for
     * one but declares its own Ice, Snow, Rain, TotalLiquid, Wind and WindGust classes, so code
     * that handles both halves must either be written for each type or copy values across field by
     * field.
     */
    public static class NightForecast implements Serializable
    {
        @JSONField(name = "CloudCover")
        public int cloudCover;

        /**
         * Defaults to false when the key is missing. It is its own JSON value and is not worked
         * out here from the probability or hours fields, so it can disagree with them.
         */
        @JSONField(name = "HasPrecipitation")
        public boolean hasPrecipitation;

        /**
         * Hour counts are doubles, so half hours such as 0.5 survive. Nothing checks that the
         * rain, snow and ice hours add up to hoursOfPrecipitation.
         */
        @JSONField(name = "HoursOfIce")
        public double hoursOfIce;

        @JSONField(name = "HoursOfPrecipitation")
        public double hoursOfPrecipitation;

        @JSONField(name = "HoursOfRain")
        public double hoursOfRain;

        @JSONField(name = "HoursOfSnow")
        public double hoursOfSnow;

        @JSONField(name = "Ice")
        public Ice ice;

        /**
         * Probabilities are ints stored exactly as given with no range clamp, so a JSON 40 stays
         * 40 and an out-of-range number would be kept as well.
         */
        @JSONField(name = "IceProbability")
        public int iceProbability;

        /**
         * Kept as a bare int; this class attaches no meaning to it, and iconPhrase is separate
         * text that is not derived from it.
         */
        @JSONField(name = "Icon")
        public int icon;

        @JSONField(name = "IconPhrase")
        public String iconPhrase;

        /**
         * LongPhrase and shortPhrase are two independent strings; either may be null, and one is
         * never built from the other here.
         */
        @JSONField(name = "LongPhrase")
        public String longPhrase;

        /**
         * Text rather than a number, so unlike the int and double fields a missing value shows up
         * plainly as null.
         */
        @JSONField(name = "PrecipitationIntensity")
        public String precipitationIntensity;

        @JSONField(name = "PrecipitationProbability")
        public int precipitationProbability;

        @JSONField(name = "Rain")
        public Rain rain;

        @JSONField(name = "RainProbability")
        public int rainProbability;

        @JSONField(name = "ShortPhrase")
        public String shortPhrase;

        @JSONField(name = "Snow")
        public Snow snow;

        @JSONField(name = "SnowProbability")
        public int snowProbability;

        @JSONField(name = "ThunderstormProbability")
        public int thunderstormProbability;

        /**
         * A nested object rather than a number, so reading the amount needs a null check on this
         * field first and then on the value's unit if the unit matters.
         */
        @JSONField(name = "TotalLiquid")
        public TotalLiquid totalLiquid;

        /**
         * Wind and WindGust have the same shape, but each declares its own Direction and Speed, so
         * a Wind.Speed cannot stand in for a WindGust.Speed.
         */
        @JSONField(name = "Wind")
        public Wind wind;

        @JSONField(name = "WindGust")
        public WindGust windGust;

        public int getCloudcover()
        {
            return this.cloudCover;
        }

        public double getHoursofice()
        {
            return this.hoursOfIce;
        }

        public double getHoursofprecipitation()
        {
            return this.hoursOfPrecipitation;
        }

        public double getHoursofrain()
        {
            return this.hoursOfRain;
        }

        public double getHoursofsnow()
        {
            return this.hoursOfSnow;
        }

        public Ice getIce()
        {
            return this.ice;
        }

        public int getIceprobability()
        {
            return this.iceProbability;
        }

        public int getIcon()
        {
            return this.icon;
        }

        public String getIconphrase()
        {
            return this.iconPhrase;
        }

        public String getLongphrase()
        {
            return this.longPhrase;
        }

        /**
         * Unlike its sibling accessors this one keeps the capital I, so bean tools see the
         * property name "precipitationIntensity", matching the field, whereas the others appear
         * fully lowercased after "get".
         */
        public String getPrecipitationIntensity()
        {
            return this.precipitationIntensity;
        }

        public int getPrecipitationprobability()
        {
            return this.precipitationProbability;
        }

        public Rain getRain()
        {
            return this.rain;
        }

        public int getRainprobability()
        {
            return this.rainProbability;
        }

        public String getShortphrase()
        {
            return this.shortPhrase;
        }

        public Snow getSnow()
        {
            return this.snow;
        }

        public int getSnowprobability()
        {
            return this.snowProbability;
        }

        public int getThunderstormprobability()
        {
            return this.thunderstormProbability;
        }

        public TotalLiquid getTotalliquid()
        {
            return this.totalLiquid;
        }

        public Wind getWind()
        {
            return this.wind;
        }

        public WindGust getWindgust()
        {
            return this.windGust;
        }

        /**
         * A boolean accessor takes the "is" prefix, so bean tools see this property as
         * "hasprecipitation" rather than the field's name.
         */
        public boolean isHasprecipitation()
        {
            return this.hasPrecipitation;
        }

        public void setCloudcover(int cloudCover)
        {
            this.cloudCover = cloudCover;
        }

        public void setHasprecipitation(boolean hasPrecipitation)
        {
            this.hasPrecipitation = hasPrecipitation;
        }

        public void setHoursofice(double hoursOfIce)
        {
            this.hoursOfIce = hoursOfIce;
        }

        public void setHoursofprecipitation(double hoursOfPrecipitation)
        {
            this.hoursOfPrecipitation = hoursOfPrecipitation;
        }

        public void setHoursofrain(double hoursOfRain)
        {
            this.hoursOfRain = hoursOfRain;
        }

        public void setHoursofsnow(double hoursOfSnow)
        {
            this.hoursOfSnow = hoursOfSnow;
        }

        public void setIce(Ice ice)
        {
            this.ice = ice;
        }

        public void setIceprobability(int iceProbability)
        {
            this.iceProbability = iceProbability;
        }

        public void setIcon(int icon)
        {
            this.icon = icon;
        }

        public void setIconphrase(String iconPhrase)
        {
            this.iconPhrase = iconPhrase;
        }

        public void setLongphrase(String longPhrase)
        {
            this.longPhrase = longPhrase;
        }

        public void setPrecipitationIntensity(String precipitationIntensity)
        {
            this.precipitationIntensity = precipitationIntensity;
        }

        public void setPrecipitationprobability(int precipitationProbability)
        {
            this.precipitationProbability = precipitationProbability;
        }

        public void setRain(Rain rain)
        {
            this.rain = rain;
        }

        public void setRainprobability(int rainProbability)
        {
            this.rainProbability = rainProbability;
        }

        public void setShortphrase(String shortPhrase)
        {
            this.shortPhrase = shortPhrase;
        }

        public void setSnow(Snow snow)
        {
            this.snow = snow;
        }

        public void setSnowprobability(int snowProbability)
        {
            this.snowProbability = snowProbability;
        }

        public void setThunderstormprobability(int thunderstormProbability)
        {
            this.thunderstormProbability = thunderstormProbability;
        }

        public void setTotalliquid(TotalLiquid totalLiquid)
        {
            this.totalLiquid = totalLiquid;
        }

        public void setWind(Wind wind)
        {
            this.wind = wind;
        }

        public void setWindgust(WindGust windGust)
        {
            this.windGust = windGust;
        }

        /**
         * An amount with its unit: value is a double and means something only together with unit
         * and unitType, which are stored as given and never checked or converted here. Snow, Rain
         * and TotalLiquid below carry the same three fields but are separate types.
         */
        public static class Ice implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            /**
             * If the Ice object exists but the JSON lacks Value, this stays 0.0, which reads the
             * same as a real zero amount.
             */
            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }

        /**
         * Same three fields as Ice. Arithmetic across the two, such as adding snow to rain, is
         * only sound when their unit strings match, and no code here compares them.
         */
        public static class Snow implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }

        /**
         * A class of its own even though it matches Snow in shape, so a Rain object cannot be
         * passed where a Snow is expected.
         */
        public static class Rain implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }

        /**
         * Stored as its own JSON value rather than summed here from rain, snow and ice, so it may
         * differ from any sum a caller computes from those three.
         */
        public static class TotalLiquid implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }

        /**
         * Holds direction and speed as two objects, each null when its key is missing;
         * getWind().getSpeed().getValue() throws NullPointerException if either wind or speed was
         * never set.
         */
        public static class Wind implements Serializable
        {
            @JSONField(name = "Direction")
            public Direction direction;

            @JSONField(name = "Speed")
            public Speed speed;

            public Direction getDirection()
            {
                return this.direction;
            }

            public Speed getSpeed()
            {
                return this.speed;
            }

            public void setDirection(Direction direction)
            {
                this.direction = direction;
            }

            public void setSpeed(Speed speed)
            {
                this.speed = speed;
            }

            /**
             * Direction as a double in degrees plus two text labels, with no code keeping them
             * consistent. For example, a JSON Degrees of 225 is held as 225.0, and whatever
             * English and Localized strings came with it are kept unchanged.
             */
            public static class Direction implements Serializable
            {
                @JSONField(name = "Degrees")
                public double degrees;

                @JSONField(name = "English")
                public String english;

                /**
                 * May differ from english or be null on its own, so code that shows a label has to
                 * pick one of the two and handle null.
                 */
                @JSONField(name = "Localized")
                public String localized;

                public double getDegrees()
                {
                    return this.degrees;
                }

                public String getEnglish()
                {
                    return this.english;
                }

                public String getLocalized()
                {
                    return this.localized;
                }

                public void setDegrees(double degrees)
                {
                    this.degrees = degrees;
                }

                public void setEnglish(String english)
                {
                    this.english = english;
                }

                public void setLocalized(String localized)
                {
                    this.localized = localized;
                }
            }

            /**
             * Speed with its unit, the same unit, unitType and value triple as the precipitation
             * amounts but a separate class scoped to this Wind.
             */
            public static class Speed implements Serializable
            {
                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                @JSONField(name = "Value")
                public double value;

                public String getUnit()
                {
                    return this.unit;
                }

                public int getUnittype()
                {
                    return this.unitType;
                }

                public double getValue()
                {
                    return this.value;
                }

                public void setUnit(String unit)
                {
                    this.unit = unit;
                }

                public void setUnittype(int unitType)
                {
                    this.unitType = unitType;
                }

                public void setValue(double value)
                {
                    this.value = value;
                }
            }
        }

        /**
         * Gust block laid out like Wind, yet its Direction and Speed are nested here as separate
         * classes, so gust and steady-wind objects are not interchangeable even inside one
         * NightForecast.
         */
        public static class WindGust implements Serializable
        {
            @JSONField(name = "Direction")
            public Direction direction;

            @JSONField(name = "Speed")
            public Speed speed;

            public Direction getDirection()
            {
                return this.direction;
            }

            public Speed getSpeed()
            {
                return this.speed;
            }

            public void setDirection(Direction direction)
            {
                this.direction = direction;
            }

            public void setSpeed(Speed speed)
            {
                this.speed = speed;
            }

            /**
             * Same three fields as Wind.Direction; a value read from one must be copied field by
             * field to land in the other.
             */
            public static class Direction implements Serializable
            {
                @JSONField(name = "Degrees")
                public double degrees;

                @JSONField(name = "English")
                public String english;

                @JSONField(name = "Localized")
                public String localized;

                public double getDegrees()
                {
                    return this.degrees;
                }

                public String getEnglish()
                {
                    return this.english;
                }

                public String getLocalized()
                {
                    return this.localized;
                }

                public void setDegrees(double degrees)
                {
                    this.degrees = degrees;
                }

                public void setEnglish(String english)
                {
                    this.english = english;
                }

                public void setLocalized(String localized)
                {
                    this.localized = localized;
                }
            }

            /**
             * Same triple as Wind.Speed; comparing a gust speed against a wind speed is only
             * meaningful when both unit strings match, which nothing here checks.
             */
            public static class Speed implements Serializable
            {
                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                @JSONField(name = "Value")
                public double value;

                public String getUnit()
                {
                    return this.unit;
                }

                public int getUnittype()
                {
                    return this.unitType;
                }

                public double getValue()
                {
                    return this.value;
                }

                public void setUnit(String unit)
                {
                    this.unit = unit;
                }

                public void setUnittype(int unitType)
                {
                    this.unitType = unitType;
                }

                public void setValue(double value)
                {
                    this.value = value;
                }
            }
        }
    }

    /**
     * Daytime half of a day, filled from the "Day" key. Its fields, accessors and nested classes
     * match NightForecast one for one, but the two share no code, so an edit to one does not reach
     * the other.
     */
    public static class DayForecast implements Serializable
    {
        @JSONField(name = "CloudCover")
        public int cloudCover;

        /**
         * Defaults to false when absent and is not derived from the probabilities or hour counts
         * below, so it may disagree with them.
         */
        @JSONField(name = "HasPrecipitation")
        public boolean hasPrecipitation;

        @JSONField(name = "HoursOfIce")
        public double hoursOfIce;

        @JSONField(name = "HoursOfPrecipitation")
        public double hoursOfPrecipitation;

        @JSONField(name = "HoursOfRain")
        public double hoursOfRain;

        @JSONField(name = "HoursOfSnow")
        public double hoursOfSnow;

        @JSONField(name = "Ice")
        public Ice ice;

        /**
         * Stored as an int with no clamp; a missing key leaves 0, the same as a real 0 percent
         * value would read.
         */
        @JSONField(name = "IceProbability")
        public int iceProbability;

        @JSONField(name = "Icon")
        public int icon;

        @JSONField(name = "IconPhrase")
        public String iconPhrase;

        @JSONField(name = "LongPhrase")
        public String longPhrase;

        @JSONField(name = "PrecipitationIntensity")
        public String precipitationIntensity;

        @JSONField(name = "PrecipitationProbability")
        public int precipitationProbability;

        @JSONField(name = "Rain")
        public Rain rain;

        @JSONField(name = "RainProbability")
        public int rainProbability;

        @JSONField(name = "ShortPhrase")
        public String shortPhrase;

        @JSONField(name = "Snow")
        public Snow snow;

        @JSONField(name = "SnowProbability")
        public int snowProbability;

        @JSONField(name = "ThunderstormProbability")
        public int thunderstormProbability;

        @JSONField(name = "TotalLiquid")
        public TotalLiquid totalLiquid;

        /**
         * Null until set; the nested Wind and WindGust types here belong to DayForecast and are
         * different classes from the night ones.
         */
        @JSONField(name = "Wind")
        public Wind wind;

        @JSONField(name = "WindGust")
        public WindGust windGust;

        public int getCloudcover()
        {
            return this.cloudCover;
        }

        public double getHoursofice()
        {
            return this.hoursOfIce;
        }

        public double getHoursofprecipitation()
        {
            return this.hoursOfPrecipitation;
        }

        public double getHoursofrain()
        {
            return this.hoursOfRain;
        }

        public double getHoursofsnow()
        {
            return this.hoursOfSnow;
        }

        public Ice getIce()
        {
            return this.ice;
        }

        public int getIceprobability()
        {
            return this.iceProbability;
        }

        public int getIcon()
        {
            return this.icon;
        }

        public String getIconphrase()
        {
            return this.iconPhrase;
        }

        public String getLongphrase()
        {
            return this.longPhrase;
        }

        public String getPrecipitationIntensity()
        {
            return this.precipitationIntensity;
        }

        public int getPrecipitationprobability()
        {
            return this.precipitationProbability;
        }

        public Rain getRain()
        {
            return this.rain;
        }

        public int getRainprobability()
        {
            return this.rainProbability;
        }

        public String getShortphrase()
        {
            return this.shortPhrase;
        }

        public Snow getSnow()
        {
            return this.snow;
        }

        public int getSnowprobability()
        {
            return this.snowProbability;
        }

        public int getThunderstormprobability()
        {
            return this.thunderstormProbability;
        }

        public TotalLiquid getTotalliquid()
        {
            return this.totalLiquid;
        }

        public Wind getWind()
        {
            return this.wind;
        }

        public WindGust getWindgust()
        {
            return this.windGust;
        }

        /**
         * Boolean accessor with the "is" prefix, so bean tools report the property as
         * "hasprecipitation".
         */
        public boolean isHasprecipitation()
        {
            return this.hasPrecipitation;
        }

        public void setCloudcover(int cloudCover)
        {
            this.cloudCover = cloudCover;
        }

        public void setHasprecipitation(boolean hasPrecipitation)
        {
            this.hasPrecipitation = hasPrecipitation;
        }

        public void setHoursofice(double hoursOfIce)
        {
            this.hoursOfIce = hoursOfIce;
        }

        public void setHoursofprecipitation(double hoursOfPrecipitation)
        {
            this.hoursOfPrecipitation = hoursOfPrecipitation;
        }

        public void setHoursofrain(double hoursOfRain)
        {
            this.hoursOfRain = hoursOfRain;
        }

        public void setHoursofsnow(double hoursOfSnow)
        {
            this.hoursOfSnow = hoursOfSnow;
        }

        public void setIce(Ice ice)
        {
            this.ice = ice;
        }

        public void setIceprobability(int iceProbability)
        {
            this.iceProbability = iceProbability;
        }

        public void setIcon(int icon)
        {
            this.icon = icon;
        }

        public void setIconphrase(String iconPhrase)
        {
            this.iconPhrase = iconPhrase;
        }

        public void setLongphrase(String longPhrase)
        {
            this.longPhrase = longPhrase;
        }

        public void setPrecipitationIntensity(String precipitationIntensity)
        {
            this.precipitationIntensity = precipitationIntensity;
        }

        public void setPrecipitationprobability(int precipitationProbability)
        {
            this.precipitationProbability = precipitationProbability;
        }

        public void setRain(Rain rain)
        {
            this.rain = rain;
        }

        public void setRainprobability(int rainProbability)
        {
            this.rainProbability = rainProbability;
        }

        public void setShortphrase(String shortPhrase)
        {
            this.shortPhrase = shortPhrase;
        }

        public void setSnow(Snow snow)
        {
            this.snow = snow;
        }

        public void setSnowprobability(int snowProbability)
        {
            this.snowProbability = snowProbability;
        }

        public void setThunderstormprobability(int thunderstormProbability)
        {
            this.thunderstormProbability = thunderstormProbability;
        }

        public void setTotalliquid(TotalLiquid totalLiquid)
        {
            this.totalLiquid = totalLiquid;
        }

        public void setWind(Wind wind)
        {
            this.wind = wind;
        }

        public void setWindgust(WindGust windGust)
        {
            this.windGust = windGust;
        }

        /**
         * Day-side Ice, a distinct type from NightForecast.Ice despite identical fields; code that
         * adds day and night ice must read value from each type separately and should confirm the
         * unit strings agree.
         */
        public static class Ice implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }

        /**
         * Same layout as the night-side Snow but a different class, so a day snow object cannot be
         * assigned to a night forecast.
         */
        public static class Snow implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }

        /**
         * Day-side Rain; value stays 0.0 when the object exists without a Value key, which looks
         * the same as no rain.
         */
        public static class Rain implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }

        /**
         * Held as its own JSON value, not computed here from the rain, snow and ice amounts of
         * this day half.
         */
        public static class TotalLiquid implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }

        /**
         * Day-side Wind whose direction and speed may each be null; check both before reading
         * degrees or value.
         */
        public static class Wind implements Serializable
        {
            @JSONField(name = "Direction")
            public Direction direction;

            @JSONField(name = "Speed")
            public Speed speed;

            public Direction getDirection()
            {
                return this.direction;
            }

            public Speed getSpeed()
            {
                return this.speed;
            }

            public void setDirection(Direction direction)
            {
                this.direction = direction;
            }

            public void setSpeed(Speed speed)
            {
                this.speed = speed;
            }

            /**
             * Degrees and the two text labels are stored independently, so a caller that needs a
             * compass label must not assume english matches degrees unless the source guarantees
             * it.
             */
            public static class Direction implements Serializable
            {
                @JSONField(name = "Degrees")
                public double degrees;

                @JSONField(name = "English")
                public String english;

                @JSONField(name = "Localized")
                public String localized;

                public double getDegrees()
                {
                    return this.degrees;
                }

                public String getEnglish()
                {
                    return this.english;
                }

                public String getLocalized()
                {
                    return this.localized;
                }

                public void setDegrees(double degrees)
                {
                    this.degrees = degrees;
                }

                public void setEnglish(String english)
                {
                    this.english = english;
                }

                public void setLocalized(String localized)
                {
                    this.localized = localized;
                }
            }

            /**
             * Unit, unitType and value kept exactly as parsed; no conversion happens here, so
             * mixing speeds from different sources needs the unit compared first.
             */
            public static class Speed implements Serializable
            {
                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                @JSONField(name = "Value")
                public double value;

                public String getUnit()
                {
                    return this.unit;
                }

                public int getUnittype()
                {
                    return this.unitType;
                }

                public double getValue()
                {
                    return this.value;
                }

                public void setUnit(String unit)
                {
                    this.unit = unit;
                }

                public void setUnittype(int unitType)
                {
                    this.unitType = unitType;
                }

                public void setValue(double value)
                {
                    this.value = value;
                }
            }
        }

        /**
         * Day-side gust block with its own nested Direction and Speed, separate from both this
         * half's Wind and the night-side WindGust.
         */
        public static class WindGust implements Serializable
        {
            @JSONField(name = "Direction")
            public Direction direction;

            @JSONField(name = "Speed")
            public Speed speed;

            public Direction getDirection()
            {
                return this.direction;
            }

            public Speed getSpeed()
            {
                return this.speed;
            }

            public void setDirection(Direction direction)
            {
                this.direction = direction;
            }

            public void setSpeed(Speed speed)
            {
                this.speed = speed;
            }

            /**
             * Same three fields as the other Direction classes; only the type differs, which
             * matters for assignment.
             */
            public static class Direction implements Serializable
            {
                @JSONField(name = "Degrees")
                public double degrees;

                @JSONField(name = "English")
                public String english;

                @JSONField(name = "Localized")
                public String localized;

                public double getDegrees()
                {
                    return this.degrees;
                }

                public String getEnglish()
                {
                    return this.english;
                }

                public String getLocalized()
                {
                    return this.localized;
                }

                public void setDegrees(double degrees)
                {
                    this.degrees = degrees;
                }

                public void setEnglish(String english)
                {
                    this.english = english;
                }

                public void setLocalized(String localized)
                {
                    this.localized = localized;
                }
            }

            /**
             * Gust speed triple; a missing Value leaves 0.0 and a missing Unit leaves null.
             */
            public static class Speed implements Serializable
            {
                @JSONField(name = "Unit")
                public String unit;

                @JSONField(name = "UnitType")
                public int unitType;

                @JSONField(name = "Value")
                public double value;

                public String getUnit()
                {
                    return this.unit;
                }

                public int getUnittype()
                {
                    return this.unitType;
                }

                public double getValue()
                {
                    return this.value;
                }

                public void setUnit(String unit)
                {
                    this.unit = unit;
                }

                public void setUnittype(int unitType)
                {
                    this.unitType = unitType;
                }

                public void setValue(double value)
                {
                    this.value = value;
                }
            }
        }
    }

    /**
     * The day's temperature range as two objects. Nothing here enforces minimum.value <=
     * maximum.value or a shared unit; a caller computing the spread from a Maximum of 71.0 and a
     * Minimum of 55.0 gets 16.0, which is only meaningful if both units match.
     */
    public static class Temperature implements Serializable
    {
        @JSONField(name = "Maximum")
        public Maximum maximum;

        @JSONField(name = "Minimum")
        public Minimum minimum;

        public Maximum getMaximum()
        {
            return this.maximum;
        }

        public Minimum getMinimum()
        {
            return this.minimum;
        }

        public void setMaximum(Maximum maximum)
        {
            this.maximum = maximum;
        }

        public void setMinimum(Minimum minimum)
        {
            this.minimum = minimum;
        }

        /**
         * Upper bound of the range as a unit, unitType and value triple; the value is never
         * converted here.
         */
        public static class Maximum implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            /**
             * Stays 0.0 when absent, which is also a valid temperature, so a missing reading
             * cannot be told from a real 0 by value alone.
             */
            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }

        /**
         * Lower bound, with its own class separate from Maximum even though the fields are the
         * same.
         */
        public static class Minimum implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }
    }

    /**
     * Same Maximum and Minimum layout as Temperature, filled from the "RealFeelTemperatureShade"
     * key, with its own nested classes, so Temperature.Maximum and this Maximum are different
     * types.
     */
    public static class RealFeelTemperatureShade implements Serializable
    {
        @JSONField(name = "Maximum")
        public Maximum maximum;

        @JSONField(name = "Minimum")
        public Minimum minimum;

        public Maximum getMaximum()
        {
            return this.maximum;
        }

        public Minimum getMinimum()
        {
            return this.minimum;
        }

        public void setMaximum(Maximum maximum)
        {
            this.maximum = maximum;
        }

        public void setMinimum(Minimum minimum)
        {
            this.minimum = minimum;
        }

        public static class Maximum implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            /**
             * Double value kept as parsed; no relation to the plain temperature or the non-shade
             * real-feel value is checked.
             */
            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }

        public static class Minimum implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }
    }

    /**
     * Another maximum and minimum pair under its own key; nothing here orders it against
     * Temperature or the shade variant.
     */
    public static class RealFeelTemperature implements Serializable
    {
        @JSONField(name = "Maximum")
        public Maximum maximum;

        @JSONField(name = "Minimum")
        public Minimum minimum;

        public Maximum getMaximum()
        {
            return this.maximum;
        }

        public Minimum getMinimum()
        {
            return this.minimum;
        }

        public void setMaximum(Maximum maximum)
        {
            this.maximum = maximum;
        }

        public void setMinimum(Minimum minimum)
        {
            this.minimum = minimum;
        }

        public static class Maximum implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }

        /**
         * Separate Minimum type for this pair; null-check the parent getMinimum() before reading
         * its value.
         */
        public static class Minimum implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }
    }

    /**
     * Moon data for the day: rise and set each come both as text and as a long, and the class
     * keeps both without deriving one from the other. Phase is text and age an int, each stored as
     * given.
     */
    public static class Moon implements Serializable
    {
        @JSONField(name = "Age")
        public int age;

        /**
         * Stays 0 when the key is absent. Nothing checks that epochSet comes after epochRise, so a
         * set value smaller than the rise value is stored unchanged.
         */
        @JSONField(name = "EpochRise")
        public long epochRise;

        @JSONField(name = "EpochSet")
        public long epochSet;

        @JSONField(name = "Phase")
        public String phase;

        /**
         * Text forms of rise and set kept as received; they are never parsed or compared with the
         * epoch fields here.
         */
        @JSONField(name = "Rise")
        public String rise;

        @JSONField(name = "Set")
        public String set;

        public int getAge()
        {
            return this.age;
        }

        public long getEpochrise()
        {
            return this.epochRise;
        }

        public long getEpochset()
        {
            return this.epochSet;
        }

        public String getPhase()
        {
            return this.phase;
        }

        public String getRise()
        {
            return this.rise;
        }

        public String getSet()
        {
            return this.set;
        }

        public void setAge(int age)
        {
            this.age = age;
        }

        public void setEpochrise(long epochRise)
        {
            this.epochRise = epochRise;
        }

        public void setEpochset(long epochSet)
        {
            this.epochSet = epochSet;
        }

        public void setPhase(String phase)
        {
            this.phase = phase;
        }

        public void setRise(String rise)
        {
            this.rise = rise;
        }

        public void setSet(String set)
        {
            this.set = set;
        }
    }

    /**
     * Rise and set pairs like Moon's, without age or phase; a separate class, so Moon and Sun
     * values cannot be swapped.
     */
    public static class Sun implements Serializable
    {
        /**
         * A long like the other epoch fields, so large numbers fit; 0 means either a real 0 or a
         * missing key.
         */
        @JSONField(name = "EpochRise")
        public long epochRise;

        @JSONField(name = "EpochSet")
        public long epochSet;

        @JSONField(name = "Rise")
        public String rise;

        @JSONField(name = "Set")
        public String set;

        /**
         * Returns 0 when no value was set, which reads the same as a real 0.
         */
        public long getEpochrise()
        {
            return this.epochRise;
        }

        public long getEpochset()
        {
            return this.epochSet;
        }

        public String getRise()
        {
            return this.rise;
        }

        public String getSet()
        {
            return this.set;
        }

        public void setEpochrise(long epochRise)
        {
            this.epochRise = epochRise;
        }

        public void setEpochset(long epochSet)
        {
            this.epochSet = epochSet;
        }

        public void setRise(String rise)
        {
            this.rise = rise;
        }

        public void setSet(String set)
        {
            this.set = set;
        }
    }

    /**
     * Two separate readings, cooling and heating, each a unit, unitType and value triple; either
     * can be null without the other.
     */
    public static class DegreeDaySummary implements Serializable
    {
        @JSONField(name = "Cooling")
        public Cooling cooling;

        @JSONField(name = "Heating")
        public Heating heating;

        public Cooling getCooling()
        {
            return this.cooling;
        }

        public Heating getHeating()
        {
            return this.heating;
        }

        public void setCooling(Cooling cooling)
        {
            this.cooling = cooling;
        }

        public void setHeating(Heating heating)
        {
            this.heating = heating;
        }

        /**
         * Cooling value with its unit, stored as given; a missing Value key leaves 0.0.
         */
        public static class Cooling implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }

        /**
         * Heating value with its unit; a separate class from Cooling, so the two cannot be
         * assigned to each other's field.
         */
        public static class Heating implements Serializable
        {
            @JSONField(name = "Unit")
            public String unit;

            @JSONField(name = "UnitType")
            public int unitType;

            /**
             * Double kept exactly as parsed; adding it to the cooling value only makes sense when
             * both unit strings match, which nothing here checks.
             */
            @JSONField(name = "Value")
            public double value;

            public String getUnit()
            {
                return this.unit;
            }

            public int getUnittype()
            {
                return this.unitType;
            }

            public double getValue()
            {
                return this.value;
            }

            public void setUnit(String unit)
            {
                this.unit = unit;
            }

            public void setUnittype(int unitType)
            {
                this.unitType = unitType;
            }

            public void setValue(double value)
            {
                this.value = value;
            }
        }
    }
}

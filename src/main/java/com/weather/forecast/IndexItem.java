/*
 * Models one alert from a JSON response, which fastjson binds through the @JSONField name on each
 * field. The top level carries identity, source, type, priority, level and links. It nests three
 * helper types: Color for the display colour, Description for text in a local and an English form,
 * and AlertArea, one per affected area, each holding an AlertAction. The whole tree is plain data
 * with public fields and matching accessors, and nothing is computed, checked or defaulted here.
 * Absent JSON keys therefore leave objects null and primitives at zero or false.
 */
package com.weather.forecast;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

//alert
public class IndexItem {
    @JSONField(name = "HaveReadyStatements")
    public boolean haveReadyStatements;
    @JSONField(name = "TypeID")
    public String typeId;
    @JSONField(name = "Source")
    public String source;
    @JSONField(name = "CountryCode")
    public String countryCode;
    /**
     * alertId is a long, sourceId an int and typeId a String; the three come from separate keys
     * and this class relates none of them.
     */
    @JSONField(name = "AlertID")
    public long alertId;
    @JSONField(name = "Type")
    public String type;

    /**
     * color is null when the alert has no Color entry, so callers of getColor should check it
     * before reading its parts.
     */
    @JSONField(name = "Color")
    public Color color;
    @JSONField(name = "SourceId")
    public int sourceId;
    @JSONField(name = "Category")
    public String category;
    /**
     * Class and Disclaimer are typed as Object, so they hold whatever value the parser produces
     * for that key. Callers must check the runtime type before use.
     */
    @JSONField(name = "Class")
    public Object alertClass;
    /**
     * area is a list; a missing key leaves it null rather than empty, so callers that iterate it
     * must check for null.
     */
    @JSONField(name = "Area")
    public List<AlertArea> area;
    @JSONField(name = "Description")
    public Description description;
    @JSONField(name = "Disclaimer")
    public Object disclaimer;
    /**
     * priority is a plain int and level a String, and no ordering or range between them is
     * enforced here.
     */
    @JSONField(name = "Priority")
    public int priority;
    @JSONField(name = "Level")
    public String level;
    @JSONField(name = "Link")
    public String link;
    @JSONField(name = "MobileLink")
    public String mobileLink;

    /**
     * Pairs a localized text with its English text; the two are stored side by side and either may
     * be null.
     */
    public static class Description {

        @JSONField(name = "Localized")
        public String localized;
        @JSONField(name = "English")
        public String english;


        public String getEnglish() {
            return english;
        }

        public String getLocalized() {
            return localized;
        }

        public void setEnglish(String english) {
            this.english = english;
        }

        public void setLocalized(String localized) {
            this.localized = localized;
        }
    }

    /**
     * Keeps the colour as separate red, green and blue ints and also as a hex string and a name.
     * These are independent fields, so setting one form does not update the others, and no 0 to
     * 255 range is enforced on the ints.
     */
    public static class Color {

        @JSONField(name = "Green")
        public int green;
        @JSONField(name = "Red")
        public int red;
        @JSONField(name = "Blue")
        public int blue;
        @JSONField(name = "Name")
        public String name;
        @JSONField(name = "Hex")
        public String hex;

        public int getBlue() {
            return blue;
        }

        public int getGreen() {
            return green;
        }

        public String getHex() {
            return hex;
        }

        public String getName() {
            return name;
        }

        public int getRed() {
            return red;
        }

        public void setBlue(int blue) {
            this.blue = blue;
        }

        public void setGreen(int green) {
            this.green = green;
        }

        public void setHex(String hex) {
            this.hex = hex;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRed(int red) {
            this.red = red;
        }
    }

    /**
     * Describes the alert for one named area, with its summary, text, a language code, and the
     * active period. Each start and end time is given both as an epoch number and as a string, in
     * separate fields that nothing keeps in step.
     */
    public static class AlertArea {

        @JSONField(name = "EpochEndTime")
        public long epochEndTime;
        @JSONField(name = "EpochStartTime")
        public long epochStartTime;
        @JSONField(name = "LastAction")
        public AlertAction lastAction;
        @JSONField(name = "Summary")
        public String summary;
        @JSONField(name = "Name")
        public String name;
        @JSONField(name = "StartTime")
        public String startTime;
        @JSONField(name = "Text")
        public String text;
        @JSONField(name = "LanguageCode")
        public String languageCode;
        @JSONField(name = "EndTime")
        public String endTime;

        /**
         * Holds the latest action on the area in localized and English text. It has the same shape
         * as Description but is its own type, so the two are not interchangeable.
         */
        public static class AlertAction {

            @JSONField(name = "Localized")
            public String localized;
            @JSONField(name = "English")
            public String english;

            public String getEnglish() {
                return english;
            }

            public String getLocalized() {
                return localized;
            }

            public void setEnglish(String english) {
                this.english = english;
            }

            public void setLocalized(String localized) {
                this.localized = localized;
            }
        }

        public String getEndtime() {
            return endTime;
        }

        public long getEpochendtime() {
            return epochEndTime;
        }

        public long getEpochstarttime() {
            return epochStartTime;
        }

        public String getLanguagecode() {
            return languageCode;
        }

        public AlertAction getLastaction() {
            return lastAction;
        }

        public String getName() {
            return name;
        }

        public String getStarttime() {
            return startTime;
        }

        public String getSummary() {
            return summary;
        }

        public String getText() {
            return text;
        }

        public void setEndtime(String endTime) {
            this.endTime = endTime;
        }

        public void setEpochendtime(long epochEndTime) {
            this.epochEndTime = epochEndTime;
        }

        public void setEpochstarttime(long epochStartTime) {
            this.epochStartTime = epochStartTime;
        }

        public void setLanguagecode(String languageCode) {
            this.languageCode = languageCode;
        }

        public void setLastaction(AlertAction lastAction) {
            this.lastAction = lastAction;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setStarttime(String startTime) {
            this.startTime = startTime;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public long getAlertid() {
        return alertId;
    }

    public List<AlertArea> getArea() {
        return area;
    }

    public String getCategory() {
        return category;
    }

    /**
     * The accessors are named ClassX because a getClass accessor would clash with the final
     * Object.getClass.
     */
    public Object getClassX() {
        return alertClass;
    }

    public Color getColor() {
        return color;
    }

    public String getCountrycode() {
        return countryCode;
    }

    public Description getDescription() {
        return description;
    }

    public Object getDisclaimer() {
        return disclaimer;
    }

    public String getLevel() {
        return level;
    }

    public String getLink() {
        return link;
    }

    public String getMobilelink() {
        return mobileLink;
    }

    public int getPriority() {
        return priority;
    }

    public String getSource() {
        return source;
    }

    public int getSourceid() {
        return sourceId;
    }

    public String getType() {
        return type;
    }

    public String getTypeid() {
        return typeId;
    }

    public boolean isHavereadystatements() {
        return haveReadyStatements;
    }

    public void setAlertid(long alertId) {
        this.alertId = alertId;
    }

    /**
     * setArea stores the caller's list itself without copying, so later changes to that list show
     * through getArea.
     */
    public void setArea(List<AlertArea> area) {
        this.area = area;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClassX(Object classX) {
        this.alertClass = classX;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public void setCountrycode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public void setDisclaimer(Object disclaimer) {
        this.disclaimer = disclaimer;
    }

    public void setHavereadystatements(boolean haveReadyStatements) {
        this.haveReadyStatements = haveReadyStatements;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMobilelink(String mobileLink) {
        this.mobileLink = mobileLink;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceid(int sourceId) {
        this.sourceId = sourceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeid(String typeId) {
        this.typeId = typeId;
    }
}

/*
 * Holds one air-quality reading that fastjson decodes from JSON. Each @JSONField name gives the
 * capitalized JSON key bound to the lowercase Java field. Values are stored as given: nothing is
 * validated, converted or derived. Every field is public, so the getters and setters are one of
 * two equal ways to reach the same state.
 */
package com.weather.forecast;

import com.alibaba.fastjson.annotation.JSONField;

public class AirQuality {
    @JSONField(name = "ID")
    public int id;
    @JSONField(name = "Value")
    public double value;

    /**
     * category is text while categoryValue comes from a separate JSON key as an int, and nothing
     * here ties one to the other.
     */
    @JSONField(name = "Category")
    public String category;
    @JSONField(name = "CategoryValue")
    public int categoryValue;
    @JSONField(name = "Text")
    public String text;
    @JSONField(name = "Name")
    public String name;
    @JSONField(name = "Ascending")
    public boolean ascending;
    /**
     * The reading time appears twice, as a long in epochDateTime and as text in localDateTime. The
     * class does not keep the two in step, so a setter call on one leaves the other unchanged.
     */
    @JSONField(name = "EpochDateTime")
    public long epochDateTime;
    @JSONField(name = "LocalDateTime")
    public String localDateTime;
    @JSONField(name = "MobileLink")
    public String mobileLink;
    @JSONField(name = "Link")
    public String link;

    public String getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public int getCategoryValue() {
        return categoryValue;
    }

    public double getValue() {
        return value;
    }

    public int getId() {
        return id;
    }

    public String getLink() {
        return link;
    }

    public String getLocalDateTime() {
        return localDateTime;
    }

    public String getMobileLink() {
        return mobileLink;
    }

    public String getText() {
        return text;
    }

    public long getEpochDateTime() {
        return epochDateTime;
    }

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryValue(int categoryValue) {
        this.categoryValue = categoryValue;
    }

    public void setEpochDateTime(long epochDateTime) {
        this.epochDateTime = epochDateTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setLocalDateTime(String localDateTime) {
        this.localDateTime = localDateTime;
    }

    public void setMobileLink(String mobileLink) {
        this.mobileLink = mobileLink;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setValue(double value) {
        this.value = value;
    }
}

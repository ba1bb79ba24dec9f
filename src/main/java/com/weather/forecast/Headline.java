/*
 * Holds a forecast headline that fastjson decodes from JSON, with each @JSONField name giving the
 * JSON key for its field. It carries text, category, severity and links, plus a period given
 * twice, as date strings and as epoch numbers. The class only stores these values and checks none
 * of them.
 */
package com.weather.forecast;

import com.alibaba.fastjson.annotation.JSONField;

public class Headline {
    @JSONField(name = "Text")
    public String text;
    /**
     * effectiveEpochDate and effectiveDate, like endEpochDate and endDate, give the same moment in
     * two forms that are set independently, so updating one does not update its partner.
     */
    @JSONField(name = "EffectiveEpochDate")
    public long effectiveEpochDate;
    @JSONField(name = "Category")
    public String category;
    @JSONField(name = "Link")
    public String link;
    @JSONField(name = "EffectiveDate")
    public String effectiveDate;
    @JSONField(name = "EndDate")
    public String endDate;
    @JSONField(name = "EndEpochDate")
    public long endEpochDate;
    @JSONField(name = "MobileLink")
    public String mobileLink;
    /**
     * severity is a plain int with no range check.
     */
    @JSONField(name = "Severity")
    public int severity;

    public String getCategory() {
        return category;
    }

    public String getEffectivedate(){
        return effectiveDate;
    }

    public long getEffectiveepochdate(){
        return effectiveEpochDate;
    }

    public String getEnddate(){
        return endDate;
    }

    public long getEndepochdate(){
        return endEpochDate;
    }

    public String getLink(){
        return link;
    }

    public String getMobilelink(){
        return mobileLink;
    }

    public int getSeverity(){
        return severity;
    }

    public String getText(){
        return text;
    }

    public void setCategory(String category){
        this.category = category;
    }

    public void setEffectivedate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public void setEffectiveepochdate(long effectiveEpochDate) {
        this.effectiveEpochDate = effectiveEpochDate;
    }

    public void setEnddate(String endDate){
        this.endDate = endDate;
    }

    public void setEndepochdate(long endEpochDate){
        this.endEpochDate = endEpochDate;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMobilelink(String mobileLink) {
        this.mobileLink = mobileLink;
    }

    public void setSeverity(int severity) {
        this.severity = severity;
    }

    public void setText(String text) {
        this.text = text;
    }
}

/*
 * Holds one cyclone's identifiers and flags as fastjson binds them from JSON, with each public
 * field tied to its JSON key through @JSONField. It keeps three separate numeric ids and three
 * base-link strings side by side, plus a basin string, a name, a year, a depression number and
 * active and subtropical flags. Nothing here links these values or checks them against each other.
 * Callers can use the public fields directly or accessors whose names lowercase every letter after
 * the prefix, so they must write getAccubaselink rather than getAccuBaseLink.
 */
package com.weather.forecast;

import com.alibaba.fastjson.annotation.JSONField;

public class CycloneRecord {
    @JSONField(name = "accuBaseLink")
    public String accuBaseLink;
    @JSONField(name = "name")
    public String name;
    @JSONField(name = "basinId")
    public String basinId;
    @JSONField(name = "govBaseLink")
    public String govBaseLink;
    /**
     * The flags and ints are primitives, so a key missing from the JSON leaves them false or 0,
     * which can't be told apart from an explicit false or 0.
     */
    @JSONField(name = "isActive")
    public boolean isActive;
    @JSONField(name = "govId")
    public int govId;
    @JSONField(name = "yeaer")
    public int year;
    @JSONField(name = "atcfBaseLink")
    public String atcfBaseLink;
    @JSONField(name = "isSubtropical")
    public boolean isSubtropical;
    @JSONField(name = "accuId")
    public int accuId;
    @JSONField(name = "atcfId")
    public int atcfId;
    @JSONField(name = "depressionNumber")
    public int depressionNumber;

    public String getAccubaselink() {
        return this.accuBaseLink;
    }

    public int getAccuid() {
        return this.accuId;
    }

    public String getAtcfbaselink() {
        return this.atcfBaseLink;
    }

    public int getAtcfid() {
        return this.atcfId;
    }

    public String getBasinid() {
        return this.basinId;
    }

    public int getDepressionnumber() {
        return this.depressionNumber;
    }

    public String getGovbaselink() {
        return this.govBaseLink;
    }

    public int getGovid() {
        return this.govId;
    }

    public String getName() {
        return this.name;
    }

    public int getYear() {
        return this.year;
    }

    /**
     * Boolean accessors keep the field's own is prefix after the getter's is, giving isIsactive
     * and isIssubtropical.
     */
    public boolean isIsactive() {
        return this.isActive;
    }

    public boolean isIssubtropical() {
        return this.isSubtropical;
    }

    public void setAccubaselink(String accuBaseLink) {
        this.accuBaseLink = accuBaseLink;
    }

    public void setAccuid(int accuId) {
        this.accuId = accuId;
    }

    public void setAtcfbaselink(String atcfBaseLink) {
        this.atcfBaseLink = atcfBaseLink;
    }

    public void setAtcfid(int atcfId) {
        this.atcfId = atcfId;
    }

    public void setBasinid(String basinId) {
        this.basinId = basinId;
    }

    public void setDepressionnumber(int depressionNumber) {
        this.depressionNumber = depressionNumber;
    }

    public void setGovbaselink(String govBaseLink) {
        this.govBaseLink = govBaseLink;
    }

    public void setGovid(int govId) {
        this.govId = govId;
    }

    public void setIsactive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setIssubtropical(boolean isSubtropical) {
        this.isSubtropical = isSubtropical;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setYear(int year) {
        this.year = year;
    }
}

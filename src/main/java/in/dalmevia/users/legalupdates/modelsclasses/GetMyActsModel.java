/*
 * Holds one record of twenty-two String fields, each behind a getter and setter that pass the
 * value through unchanged. Every field is text, including the two counts and the favourite flag,
 * so any parsing or validation falls to the caller. Fields have package-private access, so other
 * classes in this package can read and write them directly and skip the accessors. The class
 * implements Serializable without declaring a serialVersionUID, so the runtime derives one from
 * the class's shape, and adding, removing or retyping a field changes it.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

/**
 * No constructor or initializer assigns a field, so every getter returns null until its setter has
 * been called, not an empty string.
 */
public class GetMyActsModel implements Serializable {
    String ActID;
    String ComplianceTypeId;
    String ComplianceCategoryId;
    String ActName;
    String ComplianceTypeName;
    String ComplianceCategoryName;
    String Children;
    String complianceid;
    String description;
    String sections;
    String Type;
    String shortdescription;
    String penaltydescription;
    String referencematerialtext;
    String sampleformlink;
    String compliancesampleform;
    String compliancesampleformpath;
    String StateID;
    String State;
    /**
     * Kept as text despite holding a number, so a caller that needs the value must parse it;
     * Integer.parseInt would throw NumberFormatException on null or non-numeric text.
     */
    String DailyUpdateCount;
    String ComplianceCount;
    /**
     * A String rather than a boolean, so the exact text that was set is returned and nothing here
     * maps it to true or false.
     */
    String IsMyFavourite;


    public String getCompliancesampleformpath() {
        return compliancesampleformpath;
    }

    public void setCompliancesampleformpath(String compliancesampleformpath) {
        this.compliancesampleformpath = compliancesampleformpath;
    }

    public String getCompliancesampleform() {
        return compliancesampleform;
    }

    public void setCompliancesampleform(String compliancesampleform) {
        this.compliancesampleform = compliancesampleform;
    }

    public String getIsMyFavourite() {
        return IsMyFavourite;
    }

    /**
     * The parameter differs from the field only in letter case, which is why the unqualified
     * assignment still reaches the field; renaming the parameter to IsMyFavourite would make this
     * a self-assignment that leaves the field unchanged.
     */
    public void setIsMyFavourite(String isMyFavourite) {
        IsMyFavourite = isMyFavourite;
    }

    public String getComplianceCount() {
        return ComplianceCount;
    }

    public void setComplianceCount(String complianceCount) {
        ComplianceCount = complianceCount;
    }

    public String getDailyUpdateCount() {
        return DailyUpdateCount;
    }

    public void setDailyUpdateCount(String dailyUpdateCount) {
        DailyUpdateCount = dailyUpdateCount;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }

    public String getComplianceid() {
        return complianceid;
    }

    public void setComplianceid(String complianceid) {
        this.complianceid = complianceid;
    }

    public String getShortdescription() {
        return shortdescription;
    }

    public void setShortdescription(String shortdescription) {
        this.shortdescription = shortdescription;
    }

    public String getPenaltydescription() {
        return penaltydescription;
    }

    public void setPenaltydescription(String penaltydescription) {
        this.penaltydescription = penaltydescription;
    }

    public String getReferencematerialtext() {
        return referencematerialtext;
    }

    public void setReferencematerialtext(String referencematerialtext) {
        this.referencematerialtext = referencematerialtext;
    }

    public String getSampleformlink() {
        return sampleformlink;
    }

    public void setSampleformlink(String sampleformlink) {
        this.sampleformlink = sampleformlink;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSections() {
        return sections;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }

    public String getActID() {
        return ActID;
    }

    /**
     * The parameter reuses the field's exact name and shadows it, so the this qualifier is what
     * makes the value land in the field.
     */
    public void setActID(String ActID) {
        this.ActID = ActID;
    }

    public String getComplianceTypeId() {
        return ComplianceTypeId;
    }

    public void setComplianceTypeId(String complianceTypeId) {
        this.ComplianceTypeId = complianceTypeId;
    }

    public String getComplianceCategoryId() {
        return ComplianceCategoryId;
    }

    public void setComplianceCategoryId(String complianceCategoryId) {
        this.ComplianceCategoryId = complianceCategoryId;
    }

    public String getActName() {
        return ActName;
    }

    public void setActName(String ActName) {
        this.ActName = ActName;
    }

    public String getComplianceTypeName() {
        return ComplianceTypeName;
    }

    public void setComplianceTypeName(String complianceTypeName) {
        ComplianceTypeName = complianceTypeName;
    }

    public String getComplianceCategoryName() {
        return ComplianceCategoryName;
    }

    public void setComplianceCategoryName(String complianceCategoryName) {
        ComplianceCategoryName = complianceCategoryName;
    }

    public String getChildren() {
        return Children;
    }

    /**
     * Same shadowing as setActID: without this, Children would be assigned to itself.
     */
    public void setChildren(String Children) {
        this.Children = Children;
    }
}

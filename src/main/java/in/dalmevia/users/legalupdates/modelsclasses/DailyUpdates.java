/*
 * Serializable record for one daily update entry, holding ids, names, audit fields and approval
 * fields behind getter/setter pairs with no logic. Nearly every field is a String, including ids,
 * dates and flag-like values such as approval and favourite, so nothing is parsed or validated
 * here and any unset one reads as null. Only the numeric ID and the deleted flag are primitives,
 * which default to 0 and false.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class DailyUpdates implements Serializable {
    /**
     * Ids, dates and flag-like values are all raw strings; an unset one reads as null, not as zero
     * or false.
     */
    String ActID, ComplianceCategoryId, ComplianceTypeId, StateID, UpdatedBy, CreatedDate, ActName, ComplianceCategoryName, ComplianceTypeName, UpdatedDate, CreatedBy,State,DailyUpdateID,Description,ApproveBy, ApproveDate, IsApproved,Ismyfavourite;
    /**
     * Primitive int, so a record whose ID was never set reports 0.
     */
    int ID;
    String Title;
    /**
     * Primitive boolean, so a record counts as not deleted until setDeleted(true) is called.
     */
    boolean IsDeleted;

    /**
     * The favourite marker is a string, not a boolean, so any truth test has to be made on its
     * text.
     */
    public String getIsmyfavourite() {
        return Ismyfavourite;
    }

    public void setIsmyfavourite(String ismyfavourite) {
        Ismyfavourite = ismyfavourite;
    }

    /**
     * DailyUpdateID is a separate string from the int ID; setting one leaves the other unchanged.
     */
    public String getDailyUpdateID() {
        return DailyUpdateID;
    }

    public void setDailyUpdateID(String value) {
        this.DailyUpdateID = value;
    }

    public String getActID() {
        return ActID;
    }

    public void setActID(String value) {
        this.ActID = value;
    }

    public String getComplianceTypeId() {
        return ComplianceTypeId;
    }

    public void setComplianceTypeId(String value) {
        this.ComplianceTypeId = value;
    }

    public String getComplianceCategoryId() {
        return ComplianceCategoryId;
    }

    public void setComplianceCategoryId(String value) {
        this.ComplianceCategoryId = value;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String value) {
        this.StateID = value;
    }

    public String getActName() {
        return ActName;
    }

    public void setActName(String value) {
        this.ActName = value;
    }

    public String getComplianceTypeName() {
        return ComplianceTypeName;
    }

    public void setComplianceTypeName(String value) {
        this.ComplianceTypeName = value;
    }

    public String getComplianceCategoryName() {
        return ComplianceCategoryName;
    }

    public void setComplianceCategoryName(String value) {
        this.ComplianceCategoryName = value;
    }

    /**
     * State and StateID are separate fields set independently, so nothing here keeps them in step.
     */
    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public int getID() {
        return ID;
    }

    public void setID(int value) {
        this.ID = value;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String value) {
        this.Title = value;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String value) {
        this.CreatedBy = value;
    }

    public String getCreatedDate() {
        return CreatedDate;
    }

    public void setCreatedDate(String value) {
        this.CreatedDate = value;
    }

    public String getUpdatedBy() {
        return UpdatedBy;
    }

    public void setUpdatedBy(String value) {
        this.UpdatedBy = value;
    }

    public String getUpdatedDate() {
        return UpdatedDate;
    }

    public void setUpdatedDate(String value) {
        this.UpdatedDate = value;
    }

    public String getApproveBy() {
        return ApproveBy;
    }

    public void setApproveBy(String approveBy) {
        ApproveBy = approveBy;
    }

    public String getApproveDate() {
        return ApproveDate;
    }

    /**
     * The parameter is named approveOn, but it writes ApproveDate, the same field the getter above
     * returns.
     */
    public void setApproveDate(String approveOn) {
        ApproveDate = approveOn;
    }

    /**
     * Approval is held as text, so null means it was never set and any other value passes through
     * unchanged.
     */
    public String getIsApproved() {
        return IsApproved;
    }

    public void setIsApproved(String isApproved) {
        IsApproved = isApproved;
    }

    /**
     * The is-prefixed getter form follows from the field being a primitive boolean.
     */
    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }
}

/*
 * Serializable search result row with one flat set of fields for act data, daily update data and
 * compliance data, each behind a getter/setter pair with no logic. The DailyUpdate-prefixed fields
 * repeat the plain act, type, category and state fields as a separate group, so both groups can
 * hold different values in the same object. Apart from the int ID and the boolean deleted flag,
 * every field is a String and reads as null until set.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class DashboardSearchModel implements Serializable {
    /**
     * One declaration holds act, audit, approval, daily update and compliance fields; Children is
     * a single string here, not a list.
     */
    String ActID, ComplianceTypeId, ComplianceCategoryId, UpdatedBy, CreatedDate, ActName, ComplianceCategoryName, ComplianceTypeName, UpdatedDate, CreatedBy,StateID,
            Children, ApproveBy, ApproveDate, IsApproved, DailyUpdateID, DailyUpdateActID, DailyUpdateComplianceTypeId,
            DailyUpdateComplianceCategoryId, DailyUpdateActName, DailyUpdateComplianceTypeName,
            DailyUpdateComplianceCategoryName,Type,complianceid,shortdescription,penaltydescription,referencematerialtext,sampleformlink,DailyUpdateState,DailyUpdateStateID,
            compliancesampleform,compliancesampleformpath;

    /**
     * Primitive int that defaults to 0 when unset, unlike the string ids around it.
     */
    int ID;
    String Title;
    /**
     * Primitive boolean, so a row counts as not deleted until setDeleted(true) is called.
     */
    boolean IsDeleted;
    /**
     * State and sections are declared apart from the main list but are ordinary string fields.
     */
    String State, sections;

    /**
     * The sample form path is stored separately from compliancesampleform and sampleformlink; each
     * has its own setter and none is derived from another.
     */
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


    /**
     * DailyUpdateStateID and DailyUpdateState are the daily update counterparts of StateID and
     * State; setting one pair does not touch the other.
     */
    public String getDailyUpdateStateID() {
        return DailyUpdateStateID;
    }

    public void setDailyUpdateStateID(String dailyUpdateStateID) {
        DailyUpdateStateID = dailyUpdateStateID;
    }


    public String getDailyUpdateState() {
        return DailyUpdateState;
    }

    public void setDailyUpdateState(String dailyUpdateState) {
        DailyUpdateState = dailyUpdateState;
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
     * Children is returned as the raw string it was set with; nothing here parses or splits it.
     */
    public String getChildren() {
        return Children;
    }

    public void setChildren(String value) {
        this.Children = value;
    }

    /**
     * Reads the lowercase description field declared just below; Java lets a method use a field
     * declared later in the class.
     */
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Declared after its accessors; its place in the class has no effect on behaviour.
     */
    String description;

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

    public void setApproveBy(String value) {
        this.ApproveBy = value;
    }

    public String getApproveDate() {
        return ApproveDate;
    }

    public void setApproveDate(String value) {
        this.ApproveDate = value;
    }

    /**
     * Approval state is a string, so null means unset and any other text passes through unchanged.
     */
    public String getIsApproved() {
        return IsApproved;
    }

    public void setIsApproved(String value) {
        this.IsApproved = value;
    }

    public boolean isDeleted() {
        return IsDeleted;
    }

    public void setDeleted(boolean deleted) {
        IsDeleted = deleted;
    }

    //    Daily Updates

    public String getDailyUpdateID() {
        return DailyUpdateID;
    }

    public void setDailyUpdateID(String value) {
        this.DailyUpdateID = value;
    }

    /**
     * The DailyUpdate-prefixed ids are separate from ActID, ComplianceTypeId and
     * ComplianceCategoryId, so one row can fill either group, both or neither.
     */
    public String getDailyUpdateActID() {
        return DailyUpdateActID;
    }

    public void setDailyUpdateActID(String value) {
        this.DailyUpdateActID = value;
    }

    public String getDailyUpdateComplianceTypeId() {
        return DailyUpdateComplianceTypeId;
    }

    public void setDailyUpdateComplianceTypeId(String value) {
        this.DailyUpdateComplianceTypeId = value;
    }

    public String getDailyUpdateComplianceCategoryId() {
        return DailyUpdateComplianceCategoryId;
    }

    public void setDailyUpdateComplianceCategoryId(String value) {
        this.DailyUpdateComplianceCategoryId = value;
    }

    /**
     * StateID sits among the daily update accessors but belongs to the plain group; its daily
     * update twin is DailyUpdateStateID.
     */
    public String getStateID() {
        return StateID;
    }

    public void setStateID(String value) {
        this.StateID = value;
    }

    public String getDailyUpdateActName() {
        return DailyUpdateActName;
    }

    public void setDailyUpdateActName(String value) {
        this.DailyUpdateActName = value;
    }

    public String getDailyUpdateComplianceTypeName() {
        return DailyUpdateComplianceTypeName;
    }

    public void setDailyUpdateComplianceTypeName(String value) {
        this.DailyUpdateComplianceTypeName = value;
    }

    public String getDailyUpdateComplianceCategoryName() {
        return DailyUpdateComplianceCategoryName;
    }

    public void setDailyUpdateComplianceCategoryName(String value) {
        this.DailyUpdateComplianceCategoryName = value;
    }

    public String getState() {
        return State;
    }

    public void setState(String value) {
        this.State = value;
    }

    /**
     * Sections is kept as one raw string, and nothing here splits it.
     */
    public String getSections() {
        return sections;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }

    /**
     * ID is an int while DailyUpdateID and complianceid are strings, so comparing an int id with a
     * string id needs a conversion.
     */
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

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
    /**
     * The compliance fields have lowercase names, so their accessors keep that casing, as in
     * getComplianceid.
     */
    public String getComplianceid() {
        return complianceid;
    }

    public void setComplianceid(String complianceid) {
        this.complianceid = complianceid;
    }

    /**
     * The short, penalty and reference texts are separate strings with no length limit or trimming
     * applied here.
     */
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

    /**
     * sampleformlink is a third, independent string next to compliancesampleform and
     * compliancesampleformpath; setting one leaves the others unchanged.
     */
    public String getSampleformlink() {
        return sampleformlink;
    }

    public void setSampleformlink(String sampleformlink) {
        this.sampleformlink = sampleformlink;
    }
}

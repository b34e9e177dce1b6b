/*
 * Serializable record for an assigned act, with its type and category ids and names, a
 * description, a favourite marker and two count values. All of these are strings behind plain
 * accessors, and each reads as null until set.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class GetAssignedActModel implements Serializable {
    /**
     * ComplianceCount and DailyUpdateCount are strings, so a missing count reads as null rather
     * than 0, and any sum needs parsing first.
     */
    String ActID, ComplianceTypeId, ComplianceCategoryId, ActName, ComplianceCategoryName, ComplianceTypeName, Description, IsMyFavourite,ComplianceCount,DailyUpdateCount;

    public String getComplianceCount() {
        return ComplianceCount;
    }
    /**
     * No this. is needed because the lowercase parameter name differs from the capitalised field.
     */
    public void setComplianceCount(String complianceCount) {
        ComplianceCount = complianceCount;
    }

    public String getDailyUpdateCount() {
        return DailyUpdateCount;
    }
    public void setDailyUpdateCount(String dailyUpdateCount) {
        DailyUpdateCount = dailyUpdateCount;
    }

    /**
     * The favourite marker is text, not a boolean, so any truth test has to be made on its string
     * value.
     */
    public String getIsMyFavourite() {
        return IsMyFavourite;
    }

    public void setIsMyFavourite(String value) {
        this.IsMyFavourite = value;
    }

    public String getActID() {
        return ActID;
    }

    public void setActID(String value) {
        this.ActID = value;
    }

    public String getActName() {
        return ActName;
    }

    public void setActName(String value) {
        this.ActName = value;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String value) {
        this.Description = value;
    }

    public String getComplianceTypeId() {
        return ComplianceTypeId;
    }

    public void setComplianceTypeId(String value) {
        this.ComplianceTypeId = value;
    }

    public String getComplianceTypeName() {
        return ComplianceTypeName;
    }

    public void setComplianceTypeName(String value) {
        this.ComplianceTypeName = value;
    }

    public String getComplianceCategoryId() {
        return ComplianceCategoryId;
    }

    public void setComplianceCategoryId(String value) {
        this.ComplianceCategoryId = value;
    }

    public String getComplianceCategoryName() {
        return ComplianceCategoryName;
    }

    public void setComplianceCategoryName(String value) {
        this.ComplianceCategoryName = value;
    }
}

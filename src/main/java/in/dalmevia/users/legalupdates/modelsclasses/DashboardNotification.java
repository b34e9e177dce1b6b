/*
 * Serializable notification record with string ids, type, remark, update time and short detail,
 * plus a read flag, all reached through plain getter/setter pairs. The read flag is a boxed
 * Boolean, so unlike a primitive it can be null when it was never set.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class DashboardNotification implements Serializable {
    String ActID, ComplianceID, UpdatedOn, NotificationID, UserID, Type, Remark, ID;
    /**
     * Boxed Boolean: getRead can return null, and unboxing that into a boolean without a check
     * throws a NullPointerException.
     */
    Boolean IsRead;
    String ShortDetail;

    public String getShortDetail() {
        return ShortDetail;
    }

    public void setShortDetail(String value) {
        this.ShortDetail = value;
    }

    public String getActID() {
        return ActID;
    }

    public void setActID(String value) {
        this.ActID = value;
    }

    public String getComplianceID() {
        return ComplianceID;
    }

    public void setComplianceID(String value) {
        this.ComplianceID = value;
    }

    public String getNotificationID() {
        return NotificationID;
    }

    public void setNotificationID(String value) {
        this.NotificationID = value;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String value) {
        this.UserID = value;
    }

    public String getType() {
        return Type;
    }

    public void setType(String value) {
        this.Type = value;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String value) {
        this.Remark = value;
    }

    /**
     * The accessor names drop the Is prefix of the IsRead field.
     */
    public Boolean getRead() {
        return IsRead;
    }

    public void setRead(Boolean value) {
        this.IsRead = value;
    }

    public String getUpdatedOn() {
        return UpdatedOn;
    }

    public void setUpdatedOn(String value) {
        this.UpdatedOn = value;
    }

    /**
     * ID is a String here, unlike the int ID in the daily update and search models.
     */
    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }
}

/*
 * Notification record with an id, a title, an act name, a type, a remark, an update time and a
 * read marker. isRead is a string, so a read check compares text rather than testing a boolean,
 * and a value that was never set is null, not false.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_Notification_Model implements Serializable {
    String actName, id, isRead, remark, title, type, updatedOn;

    public String getActName() {
        return actName;
    }

    public void setActName(String value) {
        this.actName = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String value) {
        this.isRead = value;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String value) {
        this.remark = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String value) {
        this.type = value;
    }

    public String getUpdatedOn() {
        return updatedOn;
    }

    public void setUpdatedOn(String value) {
        this.updatedOn = value;
    }
}

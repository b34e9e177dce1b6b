/*
 * Serializable result of a password change, made of a status flag and a message string, each read
 * and written through its own accessor pair.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class ChangePasswordDetails implements Serializable {
    String ChangePassMsg;
    /**
     * Primitive boolean, so a status that was never set reads as false rather than null.
     */
    boolean ChangePassStatus;

    public boolean isChangePassStatus() {
        return ChangePassStatus;
    }

    public void setChangePassStatus(boolean value) {
        this.ChangePassStatus = value;
    }

    public String getChangePassMsg() {
        return ChangePassMsg;
    }

    public void setChangePassMsg(String value) {
        this.ChangePassMsg = value;
    }
}

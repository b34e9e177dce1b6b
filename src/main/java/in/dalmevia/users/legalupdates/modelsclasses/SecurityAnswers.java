/*
 * Serializable holder for a litigation role ID, a role ID, a message and a status flag, each set
 * and read through plain getters and setters that do no checks.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class SecurityAnswers implements Serializable {

    /**
     * The fields are package-private, so other classes in this package can also read or write them
     * directly without going through the accessors.
     */
    String LitigationRoleID, Msg, RoleID;
    boolean StatusCheck;

    public String getLitigationRoleID() {
        return LitigationRoleID;
    }

    public void setLitigationRoleID(String litigationRoleID) {
        LitigationRoleID = litigationRoleID;
    }

    public boolean isStatusCheck() {
        return StatusCheck;
    }

    public void setStatusCheck(boolean statusCheck) {
        StatusCheck = statusCheck;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String roleID) {
        RoleID = roleID;
    }

}

/*
 * Carries two role identifiers, a message and a page name as Strings plus one boolean StatusCheck,
 * each behind an accessor that stores or returns the value with no checks.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class OTPVerification  implements Serializable {
    String RoleID;
    String LitigationRoleID;
    /**
     * A primitive boolean, so it reads false until setStatusCheck is called and can never be null,
     * unlike the String fields around it.
     */
    boolean StatusCheck;
    String Msg;
    String PageName;

    public String getLitigationRoleID() {
        return LitigationRoleID;
    }

    public void setLitigationRoleID(String litigationRoleID) {
        LitigationRoleID = litigationRoleID;
    }

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String roleID) {
        RoleID = roleID;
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

    public String getPageName() {
        return PageName;
    }

    public void setPageName(String pageName) {
        PageName = pageName;
    }
}

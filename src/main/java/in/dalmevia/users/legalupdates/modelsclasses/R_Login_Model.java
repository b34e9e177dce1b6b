/*
 * Login response holding status, message, token, mobile number, an existing email and a type, all
 * strings. Nothing here interprets the status; callers compare the text themselves, and a field
 * that was never set returns null from its getter.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_Login_Model implements Serializable {
    String existingEmail, mobileNumber, msg, status, token, type;

    public String getExistingEmail() {
        return existingEmail;
    }

    public void setExistingEmail(String value) {
        this.existingEmail = value;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String value) {
        this.mobileNumber = value;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String value) {
        this.msg = value;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String value) {
        this.token = value;
    }

    public void setType(String value) {
        this.type = value;
    }
}

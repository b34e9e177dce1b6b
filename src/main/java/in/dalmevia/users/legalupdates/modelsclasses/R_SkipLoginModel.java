/*
 * Holds email, first name, last name, message, status and token strings. getStatus returns the raw
 * status text, so callers check outcomes by comparing strings, and any field that was never set
 * reads null.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_SkipLoginModel implements Serializable {
    String email, firstname, lastname, msg, status, token;

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public void setFirstname(String value) {
        this.firstname = value;
    }

    public void setLastname(String value) {
        this.lastname = value;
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
}

/*
 * OTP response holding a counter, an email, a message, a status, a status token and a token.
 * counter is a primitive int that reads 0 until setCounter runs, and the five string fields start
 * null.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_OTP_model implements Serializable {
    int counter;
    String email, msg, status, status_token, token;

    public void setCounter(int value) {
        this.counter = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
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

    public String getStatus_token() {
        return status_token;
    }

    public void setStatus_token(String value) {
        this.status_token = value;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String value) {
        this.token = value;
    }
}

/*
 * Serializable holder for an int difference value, a password-change string, an access token
 * string and a status flag, each read and written through accessors.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class DateToken implements Serializable {
    int DifferenceDate;
    /**
     * The field itself is named setAccessToken, which is why its setter is named
     * setSetAccessToken.
     */
    String UpdatedChangePassword, setAccessToken;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Declared after its accessors; as a primitive boolean it reads false until set.
     */
    boolean status;
    public int getDifferenceDate() {
        return DifferenceDate;
    }

    public void setDifferenceDate(int value) {
        this.DifferenceDate = value;
    }

    public String getUpdatedChangePassword() {
        return UpdatedChangePassword;
    }

    public void setUpdatedChangePassword(String value) {
        this.UpdatedChangePassword = value;
    }

    public String getSetAccessToken() {
        return setAccessToken;
    }

    public void setSetAccessToken(String setAccessToken) {
        this.setAccessToken = setAccessToken;
    }
}

/*
 * Serializable holder for a single message string, which stays null until it is set.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class ActCount implements Serializable {
    String Message;

    public String getMessage() {
        return Message;
    }

    public void setMessage(String value) {
        this.Message = value;
    }
}

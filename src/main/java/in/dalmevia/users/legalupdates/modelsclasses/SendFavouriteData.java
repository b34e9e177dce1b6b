/*
 * Serializable carrier for one message string, read and written through a getter and a setter.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class SendFavouriteData implements Serializable {
    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String value) {
        this.message = value;
    }
}

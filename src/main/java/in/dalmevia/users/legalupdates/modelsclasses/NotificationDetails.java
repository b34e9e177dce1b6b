/*
 * Wraps one boolean flag, Message, read through isMessage and false until set.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class NotificationDetails implements Serializable {
    boolean Message;

    public boolean isMessage() {
        return Message;
    }

    public void setMessage(boolean message) {
        Message = message;
    }
}

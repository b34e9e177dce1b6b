/*
 * Holds a single message flag, which is false until setMessage is called with true.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class PushNotificationModel implements Serializable {
    boolean message;

    public void setMessage(boolean value) {
        this.message = value;
    }
}

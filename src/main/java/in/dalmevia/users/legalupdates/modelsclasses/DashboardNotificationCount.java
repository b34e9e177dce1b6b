/*
 * Serializable wrapper around one int notification count.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class DashboardNotificationCount implements Serializable {
    /**
     * Primitive int, so a count that was never set reads as 0.
     */
    int notificationCount;

    public int getNotificationCount() {
        return notificationCount;
    }

    public void setNotificationCount(int notificationCount) {
        this.notificationCount = notificationCount;
    }
}

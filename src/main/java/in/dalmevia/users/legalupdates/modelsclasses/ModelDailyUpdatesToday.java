/*
 * Holds a single Title string behind a plain getter and setter, null until set.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class ModelDailyUpdatesToday implements Serializable {
    String Title;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}

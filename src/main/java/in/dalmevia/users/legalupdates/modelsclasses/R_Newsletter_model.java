/*
 * Newsletter entry with an id, a title, a description, a date, a types string and category and
 * state names. All are strings held as set, and the date is not parsed, so any ordering or
 * formatting is left to callers.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_Newsletter_model implements Serializable {
    String dailyUpdateCategoryName, dailyUpdateStateName, date, description, id, title, types;

    public void setDailyUpdateCategoryName(String value) {
        this.dailyUpdateCategoryName = value;
    }

    public void setDailyUpdateStateName(String value) {
        this.dailyUpdateStateName = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setTypes(String value) {
        this.types = value;
    }
}

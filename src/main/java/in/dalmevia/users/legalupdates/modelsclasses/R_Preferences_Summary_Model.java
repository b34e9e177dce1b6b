/*
 * Minimal id and name pair for a preferences summary entry; both are strings stored as given.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_Preferences_Summary_Model implements Serializable {
    String id, name;

    public void setId(String value) {
        this.id = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}

/*
 * Serializable record of a state with its ID, name and country ID as strings; setters store values
 * as given, so any field may be null or empty.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class GetStatesModel implements Serializable {
    String countryID, ID, name;

    public void setCountryID(String value) {
        this.countryID = value;
    }

    public String getID() {
        return ID;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}

/*
 * Serializable pair of an industry ID and name, both strings stored unchecked and null until set.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class GetIndustryModel implements Serializable {
    String ID, name;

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

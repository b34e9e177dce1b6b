/*
 * Serializable pair of an act id and an act name, both kept as strings. Each reads as null until
 * its setter is called, and no id check or conversion happens here.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class ActSelectionModel implements Serializable {
    String ActID,ActName;

    public String getActID() {
        return ActID;
    }

    public void setActID(String value) {
        this.ActID = value;
    }

    public String getActName() {
        return ActName;
    }

    public void setActName(String value) {
        this.ActName = value;
    }
}

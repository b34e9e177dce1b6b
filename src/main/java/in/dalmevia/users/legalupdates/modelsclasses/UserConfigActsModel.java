/*
 * Serializable act entry with string IDs, a name, an int count and a selected flag, all reached
 * through plain accessors.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class UserConfigActsModel implements Serializable {
    /**
     * categoryID and stateID have setters but no getters in this class, so only code that reads
     * the fields directly can see them.
     */
    String categoryID, ID, name, stateID;
    /**
     * As Java fields, count starts at 0 and selected at false until they are set.
     */
    int count;
    boolean selected;

    public void setCategoryID(String value) {
        this.categoryID = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int value) {
        this.count = value;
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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean value) {
        this.selected = value;
    }

    public void setStateID(String value) {
        this.stateID = value;
    }
}

/*
 * State entry with stateID, stateName and an int isChecked marker. The marker starts at 0 and
 * stores any int, so selection is judged by comparing numbers; the id and name accessors carry a
 * state prefix.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_States_Model implements Serializable {
    int isChecked;
    String stateID, stateName;

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int value) {
        this.isChecked = value;
    }

    public String getStateID() {
        return stateID;
    }

    public void setStateID(String value) {
        this.stateID = value;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String value) {
        this.stateName = value;
    }
}

/*
 * Holds five String fields and one int flag, IsAdded, each stored and returned by its accessor
 * with no conversion or checks, and package-private so same-package classes can also touch them
 * directly.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_Acts_Model implements Serializable {
    String ActID;
    String ActName;
    String Compliances;
    String Category;
    String State;
    /**
     * A primitive int, so an object never given a value through setIsAdded reports 0; nothing here
     * restricts it to particular values.
     */
    int IsAdded;

    public int getIsAdded() {
        return IsAdded;
    }

    public void setIsAdded(int isAdded) {
        IsAdded = isAdded;
    }

    public String getActID() {
        return ActID;
    }

    public void setActID(String actID) {
        ActID = actID;
    }

    public String getActName() {
        return ActName;
    }

    public void setActName(String actName) {
        ActName = actName;
    }

    public String getCompliances() {
        return Compliances;
    }

    public void setCompliances(String compliances) {
        Compliances = compliances;
    }

    public String getCategory() {
        return Category;
    }

    public void setCategory(String category) {
        Category = category;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }
}

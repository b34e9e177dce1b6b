/*
 * Industry entry with a string id and name plus an int isChecked that starts at 0 and accepts any
 * int, not just 0 and 1.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_Industries_model implements Serializable {
    String id, name;
    int isChecked;

    public void setId(String value) {
        this.id = value;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public void setIsChecked(int value) {
        this.isChecked = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}

/*
 * Serializable holder for one name string, which is null until set.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class DownloadModel implements Serializable {
    String  Name;


    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }


}

/*
 * Holds a single msg string, which stays null until setMsg is called.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_ReadMSg_Model implements Serializable {
    String msg;

    public void setMsg(String value) {
        this.msg = value;
    }
}

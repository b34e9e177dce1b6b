/*
 * Pairs a boolean Messagestatus, false until set and read through isMessagestatus, with a String
 * Messagedetail that is null until set, both passed through unchanged.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class ResetPassword implements Serializable {
    boolean Messagestatus;
    String Messagedetail;


    public boolean isMessagestatus() {
        return Messagestatus;
    }

    public void setMessagestatus(boolean messagestatus) {
        Messagestatus = messagestatus;
    }

    public String getMessagedetail() {
        return Messagedetail;
    }

    public void setMessagedetail(String messagedetail) {
        Messagedetail = messagedetail;
    }
}

/*
 * Pairs a date range's id with its display name, both strings; the range bounds themselves are not
 * held here.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_DateRangeModel implements Serializable {
    String id, rangeName;

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getRangeName() {
        return rangeName;
    }

    public void setRangeName(String value) {
        this.rangeName = value;
    }
}

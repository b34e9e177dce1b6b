/*
 * Holds a name and a count for one entry; the count is kept as a string, so callers must parse it
 * before doing arithmetic.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class MyActsHomeModel implements Serializable {
    String count, name;

    public String getCount() {
        return count;
    }

    public void setCount(String value) {
        this.count = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }
}

/*
 * Serializable favourite record holding CType, an item ID, a title and a user ID as strings.
 * equals and hashCode are not overridden, so two favourites with the same item ID are still
 * different objects in collections.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class MyFavouriteModel implements Serializable {
    String CType, itemID, title, userID;

    public String getCType() {
        return CType;
    }

    public void setCType(String value) {
        this.CType = value;
    }

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String value) {
        this.itemID = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setUserID(String value) {
        this.userID = value;
    }
}

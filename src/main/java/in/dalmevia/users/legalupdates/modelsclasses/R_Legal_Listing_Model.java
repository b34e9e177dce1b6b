/*
 * Serializable listing item for one legal update. It carries ids, act and category text, a state
 * name, a date, a description, an image URL, a link, and read and bookmark markers, each with a
 * plain getter and setter.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_Legal_Listing_Model implements Serializable {
    /**
     * actId and id are separate fields. is_read is a string while isBookmark is an int, so the
     * read state is tested by comparing text and the bookmark state by comparing numbers.
     */
    String actId, acts, categories, dailyUpdateStateName, date, description, id, imageUrl, is_read, title, URL;
    /**
     * Reads 0 until setIsBookmark is called.
     */
    int isBookmark;

    public String getActId() {
        return actId;
    }

    public void setActId(String value) {
        this.actId = value;
    }

    public String getActs() {
        return acts;
    }

    public void setActs(String value) {
        this.acts = value;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String value) {
        this.categories = value;
    }

    public String getDailyUpdateStateName() {
        return dailyUpdateStateName;
    }

    public void setDailyUpdateStateName(String value) {
        this.dailyUpdateStateName = value;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String value) {
        this.date = value;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String value) {
        this.imageUrl = value;
    }

    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String value) {
        this.is_read = value;
    }

    public int getIsBookmark() {
        return isBookmark;
    }

    public void setIsBookmark(int value) {
        this.isBookmark = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    /**
     * URL and imageUrl are stored exactly as given, with no check that they are well-formed or
     * non-null.
     */
    public String getURL() {
        return URL;
    }

    public void setURL(String value) {
        this.URL = value;
    }
}

/*
 * Serializable news item holding category, plain and HTML content, an id, intnewsdate, a published
 * value, a user id, a uuid and a bookmark marker, alongside the article, image and site fields.
 * Setters store strings unchanged and no value is parsed here.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_NewsSection_Model implements Serializable {
    /**
     * content and content_html are independent, so setting one leaves the other as it was; id and
     * uuid are likewise separate identifiers.
     */
    String category, content, content_html, id, image_url, intnewsdate, news_url, published, published_at, site, site_full, slug, title, user_id, uuid;
    /**
     * The only non-string field; it starts at 0 and takes whatever int setIsBookmark is given.
     */
    int isBookmark;

    public String getCategory() {
        return category;
    }

    public void setCategory(String value) {
        this.category = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public void setContent_html(String value) {
        this.content_html = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String value) {
        this.id = value;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String value) {
        this.image_url = value;
    }

    public void setIntnewsdate(String value) {
        this.intnewsdate = value;
    }

    public int getIsBookmark() {
        return isBookmark;
    }

    public void setIsBookmark(int value) {
        this.isBookmark = value;
    }

    public String getNews_url() {
        return news_url;
    }

    public void setNews_url(String value) {
        this.news_url = value;
    }

    public void setPublished(String value) {
        this.published = value;
    }

    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String value) {
        this.published_at = value;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String value) {
        this.site = value;
    }

    public void setSite_full(String value) {
        this.site_full = value;
    }

    public void setSlug(String value) {
        this.slug = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setUser_id(String value) {
        this.user_id = value;
    }

    public void setUuid(String value) {
        this.uuid = value;
    }
}

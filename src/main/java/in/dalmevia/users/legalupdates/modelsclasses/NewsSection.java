/*
 * Serializable news article holding content, image and article URLs, a publication time, the
 * source site in short and full form, a slug and a title. Each getter and setter returns or stores
 * its string unchanged, so the URLs and the time are neither validated nor parsed here.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class NewsSection implements Serializable {
    /**
     * The accessor names keep the underscores of the fields, as in getImage_url.
     */
    String content, image_url, news_url, published_at, site, site_full, slug, title;

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        this.content = value;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String value) {
        this.image_url = value;
    }

    public String getNews_url() {
        return news_url;
    }

    public void setNews_url(String value) {
        this.news_url = value;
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

    public String getSite_full() {
        return site_full;
    }

    public void setSite_full(String value) {
        this.site_full = value;
    }

    public String getSlug() {
        return slug;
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
}

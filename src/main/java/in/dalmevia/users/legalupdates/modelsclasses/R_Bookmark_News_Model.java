/*
 * Holds a wide, flat record of String fields with no constructor, so every field starts null and
 * only those a caller sets are filled. Each accessor reads or writes exactly one field with no
 * conversion, and no field depends on another. Names that differ only in case or prefix (Category
 * and category; ActId, ActID and actid; description and com_description) are separate fields, so
 * setting one never changes its look-alikes. R_Explore_Model declares the same fields and
 * accessors name for name, but neither class extends the other, so moving data between them means
 * copying each field.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_Bookmark_News_Model implements Serializable {

    String ActName;
    String Compliances;
    /**
     * Separate from the lowercase category field declared at the end of the class; getCategory and
     * setCategory read and write that one, never this.
     */
    String Category;
    String State;
    String DailyUpdateStateName;
    String DailyUpdateCategoryName;
    String ArticleId;
    String Industries;
    String ActsCategories;
    String Acts;
    /**
     * One of three separate identifier fields: ActId goes through getActId and setActId, ActID
     * through getActID and setActID, and actid through getActid and setActid, and no accessor
     * copies into another.
     */
    String ActId;
    String legal_title;
    /**
     * Independent of com_description; setDescription leaves com_description as it was, and the
     * reverse holds too.
     */
    String description;
    /**
     * Kept as text in whatever format it was set in; nothing in this class parses or compares it.
     */
    String date;
    String id;
    String user_id;
    String title;
    String slug;
    String content;
    String content_html;
    String published_at;
    /**
     * A String rather than a boolean, so getPublished returns the exact text that was set.
     */
    String published;
    String uuid;
    /**
     * Separate from news_url, image_url and site_full; each link has its own accessor, so setting
     * one leaves the others as they were.
     */
    String URL;
    String news_url;
    String site_full;
    String site;
    String image_url;
    /**
     * Stored as a String like the other date fields; if two values are ordered with
     * String.compareTo, the comparison is by characters, so "9" sorts after "10".
     */
    String intnewsdate;
    String RegulatorShort;
    String Types;
    String intdaliyupdatedate;
    String actid;
    String ActID;
    String sections;
    String shortdescription;
    String penaltydescription;
    String referencematerialtext;
    String sampleformlink;
    String complianceid;
    /**
     * Kept apart from description with its own accessor pair, so both texts can be held at once.
     */
    String com_description;
    String compliancesampleform;
    String compliancesampleformpath;

    public String getLegal_title() {
        return legal_title;
    }

    public void setLegal_title(String legal_title) {
        this.legal_title = legal_title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getActId() {
        return ActId;
    }

    public void setActId(String actId) {
        ActId = actId;
    }

    public String getActs() {
        return Acts;
    }

    public void setActs(String acts) {
        Acts = acts;
    }

    public String getActsCategories() {
        return ActsCategories;
    }

    public void setActsCategories(String actsCategories) {
        ActsCategories = actsCategories;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public void setArticleId(String articleId) {
        ArticleId = articleId;
    }

    public String getDailyUpdateStateName() {
        return DailyUpdateStateName;
    }

    public void setDailyUpdateStateName(String dailyUpdateStateName) {
        DailyUpdateStateName = dailyUpdateStateName;
    }

    public String getTypes() {
        return Types;
    }

    public void setTypes(String types) {
        Types = types;
    }

    public String getDailyUpdateCategoryName() {
        return DailyUpdateCategoryName;
    }

    public void setDailyUpdateCategoryName(String dailyUpdateCategoryName) {
        DailyUpdateCategoryName = dailyUpdateCategoryName;
    }

    public String getIntdaliyupdatedate() {
        return intdaliyupdatedate;
    }

    public void setIntdaliyupdatedate(String intdaliyupdatedate) {
        this.intdaliyupdatedate = intdaliyupdatedate;
    }

    public String getIndustries() {
        return Industries;
    }

    public void setIndustries(String industries) {
        Industries = industries;
    }

    public String getRegulatorShort() {
        return RegulatorShort;
    }

    public void setRegulatorShort(String regulatorShort) {
        RegulatorShort = regulatorShort;
    }

    public String getURL() {
        return URL;
    }

    /**
     * The parameter shadows the field of the same name, so this.URL is needed to store the value.
     */
    public void setURL(String URL) {
        this.URL = URL;
    }

    public String getComplianceid() {
        return complianceid;
    }

    public void setComplianceid(String complianceid) {
        this.complianceid = complianceid;
    }

    public String getCom_description() {
        return com_description;
    }

    public void setCom_description(String com_description) {
        this.com_description = com_description;
    }

    public String getActid() {
        return actid;
    }

    public void setActid(String actid) {
        this.actid = actid;
    }

    public String getSections() {
        return sections;
    }

    public void setSections(String sections) {
        this.sections = sections;
    }

    public String getShortdescription() {
        return shortdescription;
    }

    public void setShortdescription(String shortdescription) {
        this.shortdescription = shortdescription;
    }

    public String getPenaltydescription() {
        return penaltydescription;
    }

    public void setPenaltydescription(String penaltydescription) {
        this.penaltydescription = penaltydescription;
    }

    public String getReferencematerialtext() {
        return referencematerialtext;
    }

    public void setReferencematerialtext(String referencematerialtext) {
        this.referencematerialtext = referencematerialtext;
    }

    public String getSampleformlink() {
        return sampleformlink;
    }

    public void setSampleformlink(String sampleformlink) {
        this.sampleformlink = sampleformlink;
    }

    public String getCompliancesampleform() {
        return compliancesampleform;
    }

    public void setCompliancesampleform(String compliancesampleform) {
        this.compliancesampleform = compliancesampleform;
    }

    public String getCompliancesampleformpath() {
        return compliancesampleformpath;
    }

    public void setCompliancesampleformpath(String compliancesampleformpath) {
        this.compliancesampleformpath = compliancesampleformpath;
    }

    public String getActID() {
        return ActID;
    }

    public void setActID(String actID) {
        ActID = actID;
    }

    public String getActName() {
        return ActName;
    }

    public void setActName(String actName) {
        ActName = actName;
    }

    public String getCompliances() {
        return Compliances;
    }

    public void setCompliances(String compliances) {
        Compliances = compliances;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent_html() {
        return content_html;
    }

    public void setContent_html(String content_html) {
        this.content_html = content_html;
    }

    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getNews_url() {
        return news_url;
    }

    public void setNews_url(String news_url) {
        this.news_url = news_url;
    }

    public String getSite_full() {
        return site_full;
    }

    public void setSite_full(String site_full) {
        this.site_full = site_full;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getCategory() {
        return category;
    }

    /**
     * Writes the lowercase category field declared at the bottom of the class, not the capitalised
     * Category.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getIntnewsdate() {
        return intnewsdate;
    }

    public void setIntnewsdate(String intnewsdate) {
        this.intnewsdate = intnewsdate;
    }

    /**
     * Declared after the methods, but Java fields are visible to every method regardless of
     * position; this is the field that getCategory and setCategory use.
     */
    String category;
}

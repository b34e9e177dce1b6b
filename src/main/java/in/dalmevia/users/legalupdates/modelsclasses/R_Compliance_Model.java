/*
 * Holds ten String fields and one int, IsBookmark, each behind a getter and setter that pass the
 * value through unchanged. Field names are capitalized while the setter parameters start
 * lowercase, which is what lets each setter assign without a this qualifier. Unset String fields
 * read null and the int reads 0.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_Compliance_Model implements Serializable {
    String Description;
    String Actid;
    String Sections;
    String Shortdescription;
    String Penaltydescription;
    String Referencematerialtext;
    String Sampleformlink;
    String Compliancesampleform;
    String Compliancesampleformpath;
    String Complianceid;
    /**
     * A primitive int, so it reads 0 until setIsBookmark is called; nothing here limits it to 0 or
     * 1, so any int passed in is kept as given.
     */
    int IsBookmark;


    public int getIsBookmark() {
        return IsBookmark;
    }

    public void setIsBookmark(int isBookmark) {
        IsBookmark = isBookmark;
    }

    public String getComplianceid() {
        return Complianceid;
    }

    public void setComplianceid(String complianceid) {
        // Relies on the case difference between Complianceid and complianceid; if the parameter
        // were renamed to match the field exactly, this line would assign the parameter to itself
        // and the field would stay null.
        Complianceid = complianceid;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getActid() {
        return Actid;
    }

    public void setActid(String actid) {
        Actid = actid;
    }

    public String getSections() {
        return Sections;
    }

    public void setSections(String sections) {
        Sections = sections;
    }

    public String getShortdescription() {
        return Shortdescription;
    }

    public void setShortdescription(String shortdescription) {
        Shortdescription = shortdescription;
    }

    public String getPenaltydescription() {
        return Penaltydescription;
    }

    public void setPenaltydescription(String penaltydescription) {
        Penaltydescription = penaltydescription;
    }

    public String getReferencematerialtext() {
        return Referencematerialtext;
    }

    public void setReferencematerialtext(String referencematerialtext) {
        Referencematerialtext = referencematerialtext;
    }

    public String getSampleformlink() {
        return Sampleformlink;
    }

    public void setSampleformlink(String sampleformlink) {
        Sampleformlink = sampleformlink;
    }

    public String getCompliancesampleform() {
        return Compliancesampleform;
    }

    public void setCompliancesampleform(String compliancesampleform) {
        Compliancesampleform = compliancesampleform;
    }

    public String getCompliancesampleformpath() {
        return Compliancesampleformpath;
    }

    public void setCompliancesampleformpath(String compliancesampleformpath) {
        Compliancesampleformpath = compliancesampleformpath;
    }
}

/*
 * Serializable record of one newsletter holding file and document path pairs, creation and update
 * metadata, a title and a deleted flag. Every field except the flag is a string, so the dates, the
 * score and the index need parsing by the caller.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class NewsLetter implements Serializable {
    /**
     * ID and id are separate fields with separate setters; Java names are case-sensitive, so
     * setting one leaves the other unchanged.
     */
    String createdBy, createdDate, description, docFileName, docFilePath, fileName, filePath, ID, id, index, newsDate, score, title, type, updatedBy, updatedDate;
    /**
     * A primitive boolean, so it reads false until setDeleted is called and cannot represent an
     * unknown state.
     */
    boolean deleted;

    public void setCreatedBy(String value) {
        this.createdBy = value;
    }

    public void setCreatedDate(String value) {
        this.createdDate = value;
    }

    public void setDeleted(boolean value) {
        this.deleted = value;
    }

    public void setDescription(String value) {
        this.description = value;
    }

    /**
     * fileName/filePath and docFileName/docFilePath are independent pairs; setting one pair does
     * not fill in the other.
     */
    public String getDocFileName() {
        return docFileName;
    }

    public void setDocFileName(String value) {
        this.docFileName = value;
    }

    public String getDocFilePath() {
        return docFilePath;
    }

    public void setDocFilePath(String value) {
        this.docFilePath = value;
    }

    public void setFileName(String value) {
        this.fileName = value;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String value) {
        this.filePath = value;
    }

    public void setID(String value) {
        this.ID = value;
    }

    public void setId(String value) {
        this.id = value;
    }

    public void setIndex(String value) {
        this.index = value;
    }

    public void setNewsDate(String value) {
        this.newsDate = value;
    }

    public void setScore(String value) {
        this.score = value;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String value) {
        this.title = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    public void setUpdatedBy(String value) {
        this.updatedBy = value;
    }

    public String getUpdatedDate() {
        return updatedDate;
    }

    public void setUpdatedDate(String value) {
        this.updatedDate = value;
    }
}

/*
 * Serializable holder for two security questions, each kept as its text and a separate ID string.
 * It has only plain getters and setters with no checks, so any field stays null until it is set.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class SecurityQuestions implements Serializable {
    /**
     * A question's text and its ID are independent fields, and nothing here keeps them in step, so
     * a caller sets both of a pair.
     */
    String questionOne, questionOneId, questionTwo, questionTwoId;

    public String getQuestionOne() {
        return questionOne;
    }

    public void setQuestionOne(String value) {
        this.questionOne = value;
    }

    public String getQuestionOneId() {
        return questionOneId;
    }

    public void setQuestionOneId(String value) {
        this.questionOneId = value;
    }

    public String getQuestionTwo() {
        return questionTwo;
    }

    public void setQuestionTwo(String value) {
        this.questionTwo = value;
    }

    public String getQuestionTwoId() {
        return questionTwoId;
    }

    public void setQuestionTwoId(String value) {
        this.questionTwoId = value;
    }
}

/*
 * Carries two String values, Answer and tokendetail, each stored and returned unchanged by its
 * accessor and null until set.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class RegistrationModel implements Serializable {
    String Answer;
    String tokendetail;

    public String getTokendetail() {
        return tokendetail;
    }

    public void setTokendetail(String tokendetail) {
        this.tokendetail = tokendetail;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String answer) {
        Answer = answer;
    }
}

/*
 * User profile record holding a contact number, an email, first and last names, a join date, a
 * last login time and a status, all as strings. The join date and last login are stored as text
 * and not parsed into dates, so formatting is left to the caller; a value that was never set
 * returns null.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class R_UserDetailModel implements Serializable {
    String contactno, date_joined, email, firstname, last_login, lastname, status;

    public String getContactno() {
        return contactno;
    }

    public void setContactno(String value) {
        this.contactno = value;
    }

    public void setDate_joined(String value) {
        this.date_joined = value;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String value) {
        this.email = value;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String value) {
        this.firstname = value;
    }

    public void setLast_login(String value) {
        this.last_login = value;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String value) {
        this.lastname = value;
    }

    public void setStatus(String value) {
        this.status = value;
    }
}

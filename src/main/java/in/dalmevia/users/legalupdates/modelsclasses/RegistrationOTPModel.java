/*
 * Holds seven String fields, among them two flags and three dates, all kept as text behind plain
 * accessors with no conversion or validation.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class RegistrationOTPModel implements Serializable {
    String RoleID;
    /**
     * Stored as text rather than boolean; if a caller uses Boolean.parseBoolean, anything other
     * than "true" in any letter case, including null, reads as false.
     */
    String IsTrial;
    String IsSubscription;
    String Msg;
    /**
     * The accessors keep this exact spelling, getTrialStartDdate and setTrialStartDdate, so
     * callers must match it.
     */
    String TrialStartDdate;
    /**
     * Like the trial date, the subscription dates are free text; nothing here parses them or
     * checks that the end date follows the start date.
     */
    String SubscriptionStartDate;
    String SubscriptionEndDate;

    public String getRoleID() {
        return RoleID;
    }

    public void setRoleID(String roleID) {
        RoleID = roleID;
    }

    public String getIsTrial() {
        return IsTrial;
    }

    public void setIsTrial(String isTrial) {
        IsTrial = isTrial;
    }

    public String getIsSubscription() {
        return IsSubscription;
    }

    public void setIsSubscription(String isSubscription) {
        IsSubscription = isSubscription;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public String getTrialStartDdate() {
        return TrialStartDdate;
    }

    public void setTrialStartDdate(String trialStartDdate) {
        TrialStartDdate = trialStartDdate;
    }

    public String getSubscriptionStartDate() {
        return SubscriptionStartDate;
    }

    public void setSubscriptionStartDate(String subscriptionStartDate) {
        SubscriptionStartDate = subscriptionStartDate;
    }

    public String getSubscriptionEndDate() {
        return SubscriptionEndDate;
    }

    public void setSubscriptionEndDate(String subscriptionEndDate) {
        SubscriptionEndDate = subscriptionEndDate;
    }
}

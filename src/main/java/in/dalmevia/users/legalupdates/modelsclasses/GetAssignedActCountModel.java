/*
 * Serializable holder of twenty-four count values in two parallel groups, Central and state, each
 * covering the same twelve categories with one getter/setter pair per field. Every value is a
 * String, so totalling requires parsing first, and an unset category reads as null rather than
 * zero. The Central fields have capitalised names and the state fields lowercase ones, and the two
 * groups never affect each other.
 */
package in.dalmevia.users.legalupdates.modelsclasses;

import java.io.Serializable;

public class GetAssignedActCountModel implements Serializable{
    /**
     * Twelve Central fields come first, then twelve state fields in the same order; a new category
     * needs a field in each group plus two accessor pairs.
     */
    String CentralHR, CentralFinance, CentralCommercial, CentralCorporate, CentralCustoms,
            CentralEHS, CentralLocal, CentralRegulatory, CentralInternalCompliance, CentralFEMA,
            CentralSecretarial, CentralClientSpecific,
            stateHR, stateFinance, stateCommercial, stateCorporate, stateCustoms,
            stateEHS, stateLocal, stateRegulatory, stateInternalCompliance, stateFEMA,
                stateSecretarial, stateClientSpecific;

    /**
     * Returns the stored string as is, or null if it was never set.
     */
    public String getCentralHR() {
        return CentralHR;
    }

    /**
     * The Central setters take a parameter named value, so no name shadowing arises and the this.
     * prefix is optional.
     */
    public void setCentralHR(String value) {
        this.CentralHR = value;
    }

    public String getCentralFinance() {
        return CentralFinance;
    }

    public void setCentralFinance(String value) {
        this.CentralFinance = value;
    }

    public String getCentralCommercial() {
        return CentralCommercial;
    }

    public void setCentralCommercial(String value) {
        this.CentralCommercial = value;
    }

    public String getCentralCorporate() {
        return CentralCorporate;
    }

    public void setCentralCorporate(String value) {
        this.CentralCorporate = value;
    }

    public String getCentralCustoms() {
        return CentralCustoms;
    }

    public void setCentralCustoms(String value) {
        this.CentralCustoms = value;
    }

    public String getCentralEHS() {
        return CentralEHS;
    }

    public void setCentralEHS(String value) {
        this.CentralEHS = value;
    }

    public String getCentralLocal() {
        return CentralLocal;
    }

    public void setCentralLocal(String value) {
        this.CentralLocal = value;
    }

    public String getCentralRegulatory() {
        return CentralRegulatory;
    }

    public void setCentralRegulatory(String value) {
        this.CentralRegulatory = value;
    }

    public String getCentralInternalCompliance() {
        return CentralInternalCompliance;
    }

    public void setCentralInternalCompliance(String value) {
        this.CentralInternalCompliance = value;
    }

    public String getCentralFEMA() {
        return CentralFEMA;
    }

    public void setCentralFEMA(String value) {
        this.CentralFEMA = value;
    }

    public String getCentralSecretarial() {
        return CentralSecretarial;
    }

    public void setCentralSecretarial(String value) {
        this.CentralSecretarial = value;
    }

    public String getCentralClientSpecific() {
        return CentralClientSpecific;
    }

    public void setCentralClientSpecific(String value) {
        this.CentralClientSpecific = value;
    }

    /**
     * The state accessors start here, and a value set on a Central field never shows up in its
     * state twin.
     */
    public String getStateHR() {
        return stateHR;
    }

    /**
     * The parameter has the same name as the field, so this. is required; without it the parameter
     * would be assigned to itself and the field would stay null.
     */
    public void setStateHR(String stateHR) {
        this.stateHR = stateHR;
    }

    public String getStateFinance() {
        return stateFinance;
    }

    public void setStateFinance(String stateFinance) {
        this.stateFinance = stateFinance;
    }

    public String getStateCommercial() {
        return stateCommercial;
    }

    public void setStateCommercial(String stateCommercial) {
        this.stateCommercial = stateCommercial;
    }

    public String getStateCorporate() {
        return stateCorporate;
    }

    public void setStateCorporate(String stateCorporate) {
        this.stateCorporate = stateCorporate;
    }

    public String getStateCustoms() {
        return stateCustoms;
    }

    public void setStateCustoms(String stateCustoms) {
        this.stateCustoms = stateCustoms;
    }

    public String getStateEHS() {
        return stateEHS;
    }

    public void setStateEHS(String stateEHS) {
        this.stateEHS = stateEHS;
    }

    public String getStateLocal() {
        return stateLocal;
    }

    public void setStateLocal(String stateLocal) {
        this.stateLocal = stateLocal;
    }

    public String getStateRegulatory() {
        return stateRegulatory;
    }

    public void setStateRegulatory(String stateRegulatory) {
        this.stateRegulatory = stateRegulatory;
    }

    public String getStateInternalCompliance() {
        return stateInternalCompliance;
    }

    public void setStateInternalCompliance(String stateInternalCompliance) {
        this.stateInternalCompliance = stateInternalCompliance;
    }

    public String getStateFEMA() {
        return stateFEMA;
    }

    public void setStateFEMA(String stateFEMA) {
        this.stateFEMA = stateFEMA;
    }

    public String getStateSecretarial() {
        return stateSecretarial;
    }

    public void setStateSecretarial(String stateSecretarial) {
        this.stateSecretarial = stateSecretarial;
    }

    public String getStateClientSpecific() {
        return stateClientSpecific;
    }

    /**
     * Last of the state group, pairing with setCentralClientSpecific on the Central side.
     */
    public void setStateClientSpecific(String stateClientSpecific) {
        this.stateClientSpecific = stateClientSpecific;
    }
}

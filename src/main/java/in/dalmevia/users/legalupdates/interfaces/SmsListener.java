/*
 * Callback contract that hands a received message's text to its implementer.
 */
package in.dalmevia.users.legalupdates.interfaces;

public interface SmsListener {
    public void messageReceived(String messageText);
}

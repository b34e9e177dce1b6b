/*
 * Callback contract reporting a click by its integer position only.
 */
package in.dalmevia.users.legalupdates.interfaces;

public interface OnNewItemClick {
    void onNewItemClick(int pos);
}

/*
 * Callback contract reporting a click with a position and an integer id.
 */
package in.dalmevia.users.legalupdates.interfaces;

public interface OnNewElementClick  {
    void onNewElementClick(int pos, int id);
}

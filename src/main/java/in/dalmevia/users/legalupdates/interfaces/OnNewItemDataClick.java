/*
 * Callback contract reporting a click with a position and an integer data value.
 */
package in.dalmevia.users.legalupdates.interfaces;

public interface OnNewItemDataClick {
    void OnNewItemDataClick(int pos, int data);
}

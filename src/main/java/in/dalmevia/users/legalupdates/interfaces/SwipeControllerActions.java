/*
 * Base class whose left and right click handlers for a position do nothing, so a subclass
 * overrides only the sides it needs.
 */
package in.dalmevia.users.legalupdates.interfaces;

public abstract class SwipeControllerActions {

    /**
     * Empty body: a subclass that leaves this alone silently ignores the left action.
     */
    public void onLeftClicked(int position) {
    }

    public void onRightClicked(int position) {
    }
}

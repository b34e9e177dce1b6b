/*
 * Callback contract passing a selected category's integer id, name and related view.
 */
package in.dalmevia.users.legalupdates.interfaces;

import android.view.View;

public interface OnCategorySelectedListener {
     void onCategorySelect(int categoryId, String categoryName, View view);
}

/*
 * Bottom sheet dialog whose content comes entirely from one layout, with no arguments and no view
 * logic in the code.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.dalmevia.users.legalupdates.R;

/**
 * Bottom sheet with the plan summary: a heading and three plan details.
 */
public class ItemListDialogFragment extends BottomSheetDialogFragment {

    /**
     * Each call builds a new fragment and sets no arguments bundle on it.
     */
    public static ItemListDialogFragment newInstance(int itemCount) {
        return new ItemListDialogFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment places the returned view into the
        // sheet itself.
        return inflater.inflate(R.layout.lay_plansummary_dialoguefragment, container, false);
    }
}

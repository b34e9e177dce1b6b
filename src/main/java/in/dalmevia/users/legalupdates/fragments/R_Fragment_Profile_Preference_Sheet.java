/*
 * Bottom sheet that shows one preference list named by its "CallFrom" argument and leaves the
 * list's content to the host activity. onAttach takes the host as all three listener interfaces.
 * onCreateView then reports the list name through PreferenceItemClickListener and hands the
 * RecyclerView to PreferencesFindView. Save reports the button text and list name through
 * PreferenceButtonClickListener and then dismisses; the back image only dismisses.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Categories_List;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Categories_Model;

import java.util.ArrayList;

public class R_Fragment_Profile_Preference_Sheet extends BottomSheetDialogFragment implements OnNewElementClick {

    public static final String TAG="ProfilePreferenceSheet";

    R_Categories_Model r_categories_model;
    ArrayList<R_Categories_Model> arrayListCategories;

    ArrayList<String> arrayListCategoriesName = new ArrayList<>();

    RecyclerView recyclerViewProfilePreference;

    RecyclerView.LayoutManager layoutManager;

    R_Adapter_Categories_List r_adapter_categories_list;

    TextView textViewPreferenceName;
    ImageView mImageViewBackButton;
    Button r_btnSave;

    /**
     * List name from the "CallFrom" argument, shown as the title and sent to both host callbacks;
     * stays null when no arguments were set.
     */
    String mCallFrom;

    PreferencesFindView preferencesFindView;
    PreferenceButtonClickListener preferenceButtonClickListener;
    PreferenceItemClickListener preferenceItemClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.r_lay_fragment_profile_preference_sheet, container, false);

        textViewPreferenceName=view.findViewById(R.id.textViewPreferenceName);
        recyclerViewProfilePreference = view.findViewById(R.id.recyclerViewProfilePreference);
        r_btnSave=view.findViewById(R.id.r_btnSave);
        mImageViewBackButton=view.findViewById(R.id.imgViewBackButton);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mCallFrom = bundle.getString("CallFrom");
        }

        textViewPreferenceName.setText(mCallFrom);


        arrayListCategories=new ArrayList<>();

        // These calls rely on onAttach having set the listeners, which the fragment lifecycle runs
        // before onCreateView; the name is reported before the view is handed over.
        preferenceItemClickListener.onPreferenceItemClick(mCallFrom);
        preferencesFindView.preferencesFindView(recyclerViewProfilePreference);

        mImageViewBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        r_btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the interface order: "Save" is buttonText and mCallFrom is listName.
                preferenceButtonClickListener.onPreferenceButtonClick("Save",mCallFrom);
                // Dismiss comes after the callback, so the host handles Save while the sheet is
                // still showing.
                dismiss();
            }
        });

        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host context must implement all three interfaces; a missing one throws
        // ClassCastException here.
        preferencesFindView=(PreferencesFindView) context;
        preferenceButtonClickListener=(PreferenceButtonClickListener) context;
        preferenceItemClickListener=(PreferenceItemClickListener) context;
    }

    @Override
    public void onDetach() {
        // The callbacks are usable only between onAttach and here.
        super.onDetach();
        preferencesFindView=null;
        preferenceItemClickListener=null;
        preferenceButtonClickListener=null;
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Gets the sheet's RecyclerView during onCreateView.
     */
    public interface PreferencesFindView{
        void preferencesFindView(View view);
    }

    /**
     * Called on Save with "Save" and the current list name.
     */
    public interface PreferenceButtonClickListener{
        void onPreferenceButtonClick(String buttonText,String listName);
    }

    /**
     * Called during onCreateView with the list name, before the RecyclerView is handed over.
     */
    public interface PreferenceItemClickListener{
        void onPreferenceItemClick(String callFrom);
    }

    @Override
    public void onNewElementClick(int position, int selectFlag) {
    }
}

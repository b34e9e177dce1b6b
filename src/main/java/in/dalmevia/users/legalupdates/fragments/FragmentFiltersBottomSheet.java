/*
 * Bottom-sheet filter panel whose side menu of labels drives the host activity. The host has to
 * implement ItemClickListener, ItemFindView and ButtonClickListener; onAttach casts the context to
 * all three and reports the default "Categories" selection at once. The "CallFrom" argument picks
 * which labels show: "Legal" hides Industries and Regulators and shows Date Range, and any other
 * value does the reverse. A menu click highlights the chosen label and hands its text and the list
 * view to the host. Apply and Reset send their button text and the caller tag back, then close the
 * sheet.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_Categories_List;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Categories_Model;

import java.util.ArrayList;

public class FragmentFiltersBottomSheet extends BottomSheetDialogFragment implements View.OnClickListener, OnNewItemClick, OnNewElementClick {

    public static final String TAG = "ActionBottomDialog";
    Button r_btnApply, r_btnReset;
    RecyclerView recyclerView_Explore;
    ArrayList<R_Categories_Model> arrayListCategories = new ArrayList<>();
    R_Categories_Model r_categories_model;
    ArrayList<String> arrayListCategoriesName = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager;
    R_Adapter_Categories_List r_adapter_categories_list;
    TextView txtViewSelectMenu, txtViewCategories, txtViewIndustries, txtViewCentralStates, txtViewRegulators, txtViewDateRange;
    View ViewIndustry, ViewRegulator, ViewDateRange;
    /**
     * Starts as "" so the "Legal" check still runs when no arguments bundle is set.
     */
    public String mCallFrom = "";
    public String defaultFilter = "";

    public FragmentFiltersBottomSheet() {
        // Required empty public constructor
    }

    /**
     * Sets no arguments, so callers must add a "CallFrom" string themselves to get the "Legal"
     * layout.
     */
    public static FragmentFiltersBottomSheet newInstance() {
        return new FragmentFiltersBottomSheet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the dialog fragment adds the returned view itself.
        View view = inflater.inflate(R.layout.r_lay_filters_bottom_sheet, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView_Explore = view.findViewById(R.id.recyclerView_Explore);
        txtViewCategories = view.findViewById(R.id.txtViewCategories);
        txtViewIndustries = view.findViewById(R.id.txtViewIndustries);
        txtViewCentralStates = view.findViewById(R.id.txtViewCentralStates);
        txtViewRegulators = view.findViewById(R.id.txtViewRegulators);
        txtViewDateRange = view.findViewById(R.id.txtViewDateRanges);

        r_btnApply = view.findViewById(R.id.r_btnApply);
        r_btnReset = view.findViewById(R.id.r_btnClear);
        txtViewSelectMenu = view.findViewById(R.id.txtViewSelectMenu);

        ViewIndustry = view.findViewById(R.id.viewIndustry);
        ViewRegulator = view.findViewById(R.id.viewRegulators);
        ViewDateRange = view.findViewById(R.id.viewDateRange);

        textViewCategoriesCount = view.findViewById(R.id.txtViewCategoryCount);
        textViewIndustriesCount = view.findViewById(R.id.txtViewIndustriesCount);
        textViewStateCount = view.findViewById(R.id.txtViewStateCount);
        textViewRegulatorsCount = view.findViewById(R.id.txtViewRegulatorsCount);
        textViewDateRangeCount = view.findViewById(R.id.txtViewDateRangeCount);

        // mCallFrom is only replaced when a bundle exists, and it then takes whatever is stored
        // under "CallFrom".
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCallFrom = bundle.getString("CallFrom");
        }
        // Only the exact string "Legal" picks this layout; any other value, including "", goes to
        // the else branch.
        if (mCallFrom.equals("Legal")) {
            txtViewIndustries.setVisibility(View.GONE);
            txtViewRegulators.setVisibility(View.GONE);
            ViewRegulator.setVisibility(View.GONE);
            ViewIndustry.setVisibility(View.GONE);

            txtViewDateRange.setVisibility(View.VISIBLE);
            ViewDateRange.setVisibility(View.VISIBLE);
            // All five labels get this fragment as listener in both branches, but labels set to
            // GONE cannot be tapped.
            txtViewCategories.setOnClickListener(this);
            txtViewIndustries.setOnClickListener(this);
            txtViewCentralStates.setOnClickListener(this);
            txtViewRegulators.setOnClickListener(this);
            txtViewDateRange.setOnClickListener(this);
        } else {
            txtViewIndustries.setVisibility(View.VISIBLE);
            txtViewRegulators.setVisibility(View.VISIBLE);
            txtViewDateRange.setVisibility(View.GONE);
            ViewDateRange.setVisibility(View.GONE);
            ViewIndustry.setVisibility(View.VISIBLE);
            ViewRegulator.setVisibility(View.VISIBLE);

            txtViewCategories.setOnClickListener(this);
            txtViewIndustries.setOnClickListener(this);
            txtViewCentralStates.setOnClickListener(this);
            txtViewRegulators.setOnClickListener(this);
            txtViewDateRange.setOnClickListener(this);
        }
        r_btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host tells Apply from Reset by the button's displayed text, so changing a
                // button label changes what the host receives.
                buttonClickListener.onButtonClick(r_btnApply.getText().toString(), mCallFrom);
                // The sheet closes only after the host has handled the button.
                dismiss();
            }
        });
        r_btnReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonClickListener.onButtonClick(r_btnReset.getText().toString(), mCallFrom);
                dismiss();
            }
        });
    }

    //definition of interface for Item Click Listener to pass Object data to activity
    public interface ItemClickListener {
        void onItemClick(String itemClickTxt, View view);
    }

    //definition of interface for Itemfind view Listener to pass recyclerView view to activity
    public interface ItemFindView {
        void itemFindView(View view);
    }

    /**
     * Sends the pressed button's label and the CallFrom value the sheet was opened with.
     */
    public interface ButtonClickListener {
        void onButtonClick(String btnText, String call_from);
    }

    private ItemClickListener mListener;

    private ItemFindView itemFindViewListener;
    private ButtonClickListener buttonClickListener;

    @Override // called first
    public void onAttach(Context context) {
        super.onAttach(context);
        /*
         * If the activity implements our interface then we can
         * call its methods safely on the object reference
         * that now points to the activity.
         */
        if (context instanceof ItemClickListener) {
            // Only ItemClickListener is checked, so a host that lacks ItemFindView or
            // ButtonClickListener makes these casts throw ClassCastException.
            itemFindViewListener = (ItemFindView) context;
            mListener = (ItemClickListener) context;
            // onAttach runs before onViewCreated, so on first attach the label text is
            // "Categories" and the view passed is still null.
            mListener.onItemClick(selectedMenuLabel, txtViewCategories);
            buttonClickListener = (ButtonClickListener) context;
        } else {
            // A host that does not implement ItemClickListener cannot attach this sheet at all.
            throw new RuntimeException(context.toString() + " must implement ItemClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //Release the reference
        mListener = null;
        // Clearing these means a menu click or button tap after detach would find null listeners.
        itemFindViewListener = null;
        buttonClickListener = null;
    }

    @Override // called when one of the filter menu entries is clicked
    public void onClick(View view) {
        // The cast holds because only the five menu TextViews are registered with this listener.
        selectedMenuLabel = ((TextView) view).getText().toString();
        //button Highlighting code
        mListener.onItemClick(selectedMenuLabel, view);
        // The host gets the list view on every menu click so it can fill it for the chosen label.
        itemFindViewListener.itemFindView(recyclerView_Explore);
        r_btnApply.requestFocus();

        // The label text decides the branch, so it must match exactly; for example
        // "Central/States" colours only txtViewCentralStates Blue600. Each branch hides the prompt
        // and shows the list, and a label that matches no branch leaves the colours unchanged.
        if (selectedMenuLabel.equals("Categories")) {
            txtViewSelectMenu.setVisibility(View.GONE);
            recyclerView_Explore.setVisibility(View.VISIBLE);
            txtViewCategories.setTextColor(getResources().getColor(R.color.Blue600));
            txtViewIndustries.setTextColor(getResources().getColor(R.color.Black));
            txtViewCentralStates.setTextColor(getResources().getColor(R.color.Black));
            txtViewRegulators.setTextColor(getResources().getColor(R.color.Black));
            txtViewDateRange.setTextColor(getResources().getColor(R.color.Black));

        } else if (selectedMenuLabel.equals("Industries")) {
            txtViewSelectMenu.setVisibility(View.GONE);
            recyclerView_Explore.setVisibility(View.VISIBLE);
            txtViewCategories.setTextColor(getResources().getColor(R.color.Black));
            txtViewIndustries.setTextColor(getResources().getColor(R.color.Blue600));
            txtViewCentralStates.setTextColor(getResources().getColor(R.color.Black));
            txtViewRegulators.setTextColor(getResources().getColor(R.color.Black));
            txtViewDateRange.setTextColor(getResources().getColor(R.color.Black));

        } else if (selectedMenuLabel.equals("Central/States")) {
            txtViewSelectMenu.setVisibility(View.GONE);
            recyclerView_Explore.setVisibility(View.VISIBLE);
            txtViewCategories.setTextColor(getResources().getColor(R.color.Black));
            txtViewIndustries.setTextColor(getResources().getColor(R.color.Black));
            txtViewCentralStates.setTextColor(getResources().getColor(R.color.Blue600));
            txtViewRegulators.setTextColor(getResources().getColor(R.color.Black));
            txtViewDateRange.setTextColor(getResources().getColor(R.color.Black));

        } else if (selectedMenuLabel.equals("Regulators")) {
            txtViewSelectMenu.setVisibility(View.GONE);
            recyclerView_Explore.setVisibility(View.VISIBLE);
            txtViewCategories.setTextColor(getResources().getColor(R.color.Black));
            txtViewIndustries.setTextColor(getResources().getColor(R.color.Black));
            txtViewCentralStates.setTextColor(getResources().getColor(R.color.Black));
            txtViewRegulators.setTextColor(getResources().getColor(R.color.Blue600));
            txtViewDateRange.setTextColor(getResources().getColor(R.color.Black));

        } else if (selectedMenuLabel.equals("Date Range")) {
            txtViewSelectMenu.setVisibility(View.GONE);
            recyclerView_Explore.setVisibility(View.VISIBLE);
            txtViewCategories.setTextColor(getResources().getColor(R.color.Black));
            txtViewIndustries.setTextColor(getResources().getColor(R.color.Black));
            txtViewCentralStates.setTextColor(getResources().getColor(R.color.Black));
            txtViewRegulators.setTextColor(getResources().getColor(R.color.Black));
            txtViewDateRange.setTextColor(getResources().getColor(R.color.Blue600));
        }
    }

    /**
     * Assigned in onViewCreated even though they are declared down here; field order does not
     * affect that.
     */
    TextView textViewCategoriesCount, textViewIndustriesCount, textViewStateCount, textViewRegulatorsCount, textViewDateRangeCount;
    /**
     * Starts as "Categories", the value onAttach reports before any click, and is replaced by each
     * clicked label.
     */
    String selectedMenuLabel = "Categories";

    /**
     * Required by OnNewItemClick; it does nothing here.
     */
    @Override
    public void onNewItemClick(int position) {

    }

    /**
     * Required by OnNewElementClick; it does nothing here.
     */
    @Override
    public void onNewElementClick(int position, int flag) {

    }
}

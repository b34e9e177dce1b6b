/*
 * Shows industry models as checkbox rows with the checked ones first. The constructor sorts the
 * caller's list in place by isChecked, and selectAll sorts it again before each full redraw. Later
 * binds then read the reordered list. Binding sets each box from its model, or ticks all of them
 * while select-all is 1, then attaches a listener. The listener writes the user's tap to the model
 * and reports the position in the sorted order, with 1 or 0, through OnNewElementClick. DataHolder
 * caches each row's name text and checkbox.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Industries_model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class R_AdapterPreferenceIndustriesUpdateList extends RecyclerView.Adapter<R_AdapterPreferenceIndustriesUpdateList.DataHolder> {

    ArrayList<R_Industries_model> arrayListRIndustry;
    Context mcontext;
    int isSelectedAll = 0;
    /**
     * Refreshed on each bind from the size of arrayListIndustryList.
     */
    int selectedSize = 0;
    ArrayList<String> arrayListIndustryList;
    OnNewElementClick onNewElementClick;

    public R_AdapterPreferenceIndustriesUpdateList(ArrayList<R_Industries_model> arrayListRIndustry, ArrayList<String> arrayListIndustryList, Context mcontext, OnNewElementClick onNewElementClick) {
        this.arrayListRIndustry = arrayListRIndustry;
        this.arrayListIndustryList = arrayListIndustryList;
        this.mcontext = mcontext;
        this.onNewElementClick = onNewElementClick;
        // Sorting before the first bind makes the initial display start with the checked rows.
        sortCheckedFirst();
    }

    /**
     * Sorts the shared list in place by isChecked, descending. With flags 0 and 1 the checked
     * models come first. Collections.sort is stable, so each group keeps its earlier order. For
     * example, flags [A0, B1, C0, D1] become [B1, D1, A0, C0].
     */
    private void sortCheckedFirst() {
        // checked industries first
        Collections.sort(arrayListRIndustry, new Comparator<R_Industries_model>() {
            @Override
            public int compare(R_Industries_model o1, R_Industries_model o2) {
                // Positive when o2 is checked and o1 is not, which places o2 first. It is zero
                // when both flags match, so equal models keep their relative order.
                return o2.getIsChecked() - o1.getIsChecked();
            }
        });
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.r_adapter_industriesupdatelist_layout, parent,
                false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final DataHolder holder, final int position) {

        // The list is sorted only before a full refresh, so positions stay valid between binds.
        selectedSize = arrayListIndustryList.size();
        // Clearing the listener keeps the setChecked calls below from firing it and writing
        // display-only states into the model.
        holder.r_checkBoxIndustryPreferences.setOnCheckedChangeListener(null);

        // Flag 0 follows each model and flag 1 ticks every box. Ticking under 1 changes no model,
        // because the listener is detached.
        if (isSelectedAll == 0) {
            if (arrayListRIndustry.get(position).getIsChecked() == 1) {
                holder.r_checkBoxIndustryPreferences.setChecked(true);
            } else {
                holder.r_checkBoxIndustryPreferences.setChecked(false);

            }
        } else if (isSelectedAll == 1) {
            holder.r_checkBoxIndustryPreferences.setChecked(true);
        }

        holder.r_txtViewIndustryName.setText(arrayListRIndustry.get(position).getName());
        // Attached after the box is set, so it reacts only to user taps. The position is the one
        // captured at bind, an index into the sorted list.
        holder.r_checkBoxIndustryPreferences.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    // The model is updated before the callback, so the receiver sees the new flag
                    // if it reads the list. The lines after it read the same model back and store
                    // it at the same index.
                    arrayListRIndustry.get(position).setIsChecked(1);
                    onNewElementClick.onNewElementClick(position, 1);
                    R_Industries_model industries_model = arrayListRIndustry.get(position);
                    industries_model.setIsChecked(1);
                    arrayListRIndustry.set(position, industries_model);
                } else {
                    arrayListRIndustry.get(position).setIsChecked(0);
                    onNewElementClick.onNewElementClick(position, 0);

                    R_Industries_model industries_model = arrayListRIndustry.get(position);
                    industries_model.setIsChecked(0);
                    arrayListRIndustry.set(position, industries_model);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListRIndustry.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so a holder is only ever rebound to the position it was
        // created for.
        return position;
    }

    /**
     * Re-sorting before the redraw moves rows the user ticked since the last sort to the top. With
     * 1, every box also shows ticked; values other than 0 or 1 are stored without a sort or
     * redraw.
     */
    public void selectAll(int isSelectedAll) {
        this.isSelectedAll = isSelectedAll;
        if (isSelectedAll == 1) {
            sortCheckedFirst();
            notifyDataSetChanged();
        } else if (isSelectedAll == 0) {
            sortCheckedFirst();
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the row's name text and checkbox once at inflation.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView r_txtViewIndustryName;
        CheckBox r_checkBoxIndustryPreferences;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            r_txtViewIndustryName = itemView.findViewById(R.id.r_txtViewIndustryName);
            r_checkBoxIndustryPreferences = itemView.findViewById(R.id.r_checkBoxIndustryPreferences);
        }
    }
}

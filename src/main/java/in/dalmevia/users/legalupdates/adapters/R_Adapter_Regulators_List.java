/*
 * Presents regulators as a checkbox list over a shared model list in which 1 means checked. The
 * list is ordered checked-first at construction and on every selectAll call. Each bound box shows
 * either its model flag or, in select-all mode, a forced tick. A change by the user writes 1 or 0
 * into the model at the bound position and passes that position and value to the OnNewElementClick
 * listener.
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
import in.dalmevia.users.legalupdates.modelsclasses.R_Regulators_Model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class R_Adapter_Regulators_List extends RecyclerView.Adapter<R_Adapter_Regulators_List.DataHolder> {

    Context context;
    ArrayList<R_Regulators_Model> arrayListRegulators;
    OnNewElementClick onNewElementClick;
    /**
     * Set by selectAll: 0 draws each box from its model, 1 ticks every box, and other values leave
     * the recycled box as it was.
     */
    int isSelectedAll = 0;

    public R_Adapter_Regulators_List(ArrayList<R_Regulators_Model> arrayListRegulators, Context context, OnNewElementClick onNewElementClick) {
        this.arrayListRegulators = arrayListRegulators;
        this.context = context;
        this.onNewElementClick = onNewElementClick;
        sortCheckedFirst();
    }

    private void sortCheckedFirst() {
        // Reorders the shared list before a full refresh so that items flagged 1 come before items
        // flagged 0. Comparing obj2 minus obj1 gives 1 when only obj2 is checked, which moves obj2 ahead.
        // Equal items keep their order.
        Collections.sort(arrayListRegulators, new Comparator<R_Regulators_Model>() {
            public int compare(R_Regulators_Model obj1, R_Regulators_Model obj2) {
                return obj2.getIsChecked() - obj1.getIsChecked();
            }
        });
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.r_adapter_statesupdatelist_layout, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder dataHolder, final int position) {

        // Detaching first keeps the setChecked calls below from triggering a listener left on this
        // recycled box by another row, which would otherwise write into that row's model.
        dataHolder.r_checkBoxPreferences.setOnCheckedChangeListener(null);

        if(isSelectedAll == 0){
            int IsChecked = arrayListRegulators.get(position).getIsChecked();
            if (IsChecked == 1) {
                dataHolder.r_checkBoxPreferences.setChecked(true);
            } else {
                dataHolder.r_checkBoxPreferences.setChecked(false);
            }
        }
        else if(isSelectedAll == 1){
            // Only the view is ticked in this mode. No listener is attached yet, so the model
            // flags keep their values.
            dataHolder.r_checkBoxPreferences.setChecked(true);
        }

        dataHolder.r_txtViewRegulatorName.setText(arrayListRegulators.get(position).getName());

        // The listener closes over the position given at this bind, so it writes into the model
        // that sat at that index when the row was drawn.
        dataHolder.r_checkBoxPreferences.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrayListRegulators.get(position).setIsChecked(1);
                   onNewElementClick.onNewElementClick(position, 1);

                } else {
                    arrayListRegulators.get(position).setIsChecked(0);
                    onNewElementClick.onNewElementClick(position, 0);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayListRegulators.size();
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is simply its index in the current list order.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means a recycled holder only ever returns to its own row.
        // onCreateViewHolder inflates the same layout whatever the type.
        return position;
    }

    /**
     * A refresh happens only for modes 0 and 1, and both first re-sort so checked models lead. Any
     * other value is remembered without redrawing.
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

    public class DataHolder extends RecyclerView.ViewHolder {

        TextView r_txtViewRegulatorName;
        CheckBox r_checkBoxPreferences;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            // The name label is found under the r_txtViewStateName id of the shared row layout.
            r_txtViewRegulatorName = itemView.findViewById(R.id.r_txtViewStateName);
            r_checkBoxPreferences = itemView.findViewById(R.id.r_checkBoxPreferences);

        }
    }
}

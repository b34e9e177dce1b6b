/*
 * Shows industry models as rows of a name and a checkbox, keeping each model's isChecked flag (1
 * or 0) in step with its box. onCreateViewHolder inflates a row and DataHolder caches its two
 * views. onBindViewHolder sets the box from the model, or ticks it when selectAll(1) is in force,
 * then attaches a listener that writes the user's change back to the model and reports position
 * and new state through OnNewElementClick. selectAll stores its flag and redraws every row. The
 * model list is held by reference, so flags written here show up in the caller's list.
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

public class R_AdapterIndustriesListDashboard extends RecyclerView.Adapter<R_AdapterIndustriesListDashboard.DataHolder> {

    ArrayList<R_Industries_model> arrayListRIndustry;
    Context mcontext;
    /**
     * Set by selectAll. 1 shows every box ticked without touching the models; 0 shows each model's
     * own flag.
     */
    int isSelectedAll = 0;
    ArrayList<String> arrayListIndustryList;
    OnNewElementClick onNewElementClick;

    public R_AdapterIndustriesListDashboard(ArrayList<R_Industries_model> arrayListRIndustry, ArrayList<String> arrayListIndustryList, Context mcontext, OnNewElementClick onNewElementClick) {
        this.arrayListRIndustry = arrayListRIndustry;
        this.arrayListIndustryList = arrayListIndustryList;
        this.mcontext = mcontext;
        this.onNewElementClick = onNewElementClick;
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
        // Detach the listener before the setChecked calls below. Otherwise the row's earlier
        // listener would fire on the programmatic change, write that state into the model and call
        // back as if the user had tapped.
        holder.r_checkBoxIndustryPreferences.setOnCheckedChangeListener(null);
        if (isSelectedAll == 0) {
            if (arrayListRIndustry.get(position).getIsChecked() == 1) {
                holder.r_checkBoxIndustryPreferences.setChecked(true);
            } else {
                holder.r_checkBoxIndustryPreferences.setChecked(false);

            }
        } else if (isSelectedAll == 1) {
            holder.r_checkBoxIndustryPreferences.setChecked(true);
        }

        // Runs after the select-all branch, so the box matches the model's isChecked unless select-all is on.
        if (isSelectedAll == 1 || arrayListRIndustry.get(position).getIsChecked() == 1) {
            holder.r_checkBoxIndustryPreferences.setChecked(true);
        } else {
            holder.r_checkBoxIndustryPreferences.setChecked(false);

        }
        holder.r_txtViewIndustryName.setText(arrayListRIndustry.get(position).getName());

        // Attached only after the box is set, so it fires only on later changes. Ticking writes 1
        // to the model and calls back with (position, 1); unticking writes 0 and calls back with
        // (position, 0). position is the value captured at this bind.
        holder.r_checkBoxIndustryPreferences.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrayListRIndustry.get(position).setIsChecked(1);
                    onNewElementClick.onNewElementClick(position, 1);
                } else {
                    arrayListRIndustry.get(position).setIsChecked(0);
                    onNewElementClick.onNewElementClick(position, 0);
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
        // Ids equal positions, so an id follows the index rather than the item at it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView reuses a holder
        // only within one view type, so a row's views are never rebound to a different position.
        return position;
    }

    /**
     * Only 0 and 1 trigger the full redraw; any other value is stored but no rows are redrawn.
     * With 1, bind ticks every box while the listener is detached, so no model flag or callback
     * changes.
     */
    public void selectAll(int isSelectedAll) {
        this.isSelectedAll = isSelectedAll;
        if (isSelectedAll == 1) {
            notifyDataSetChanged();
        } else if (isSelectedAll == 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Looks up the name text and the checkbox once per inflated row, so binding does not search
     * the view tree again.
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

/*
 * Shows state models as rows of a state name and a checkbox, keeping each model's isChecked flag
 * (1 or 0) in step with its box. onCreateViewHolder inflates the state row layout and DataHolder
 * caches its views. onBindViewHolder sets the box from the model, or ticks it while select-all is
 * 1, and then attaches a listener. That listener writes the user's change to the model and passes
 * position and value to OnNewElementClick. selectAll changes the display flag and redraws all
 * rows. The list is held by reference, so flag changes reach the caller's list.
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
import in.dalmevia.users.legalupdates.modelsclasses.R_States_Model;

import java.util.ArrayList;

public class R_AdapterStatesListDashboard extends RecyclerView.Adapter<R_AdapterStatesListDashboard.DataHolder> {

    ArrayList<R_States_Model> arrayListRStates;
    Context mContext;
    OnNewElementClick onNewElementClick;
    /**
     * Set by selectAll. 1 shows every box ticked without changing models; 0 shows each model's
     * flag.
     */
    int isSelectedAll = 0;

    public R_AdapterStatesListDashboard(ArrayList<R_States_Model> arrayListRStates, Context mContext, OnNewElementClick onNewElementClick) {
        this.arrayListRStates = arrayListRStates;
        this.mContext = mContext;
        this.onNewElementClick = onNewElementClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.r_adapter_statesupdatelist_layout, parent,
                false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final DataHolder holder, final int position) {

        // The listener is removed before the programmatic setChecked calls. Otherwise they would
        // fire it, writing a display-only state into the model and reporting a tap that never
        // happened.
        holder.r_checkBoxPreferences.setOnCheckedChangeListener(null);

        if (isSelectedAll == 0) {
            if (arrayListRStates.get(position).getIsChecked() == 1) {
                holder.r_checkBoxPreferences.setChecked(true);
            } else {
                holder.r_checkBoxPreferences.setChecked(false);

            }
        } else if (isSelectedAll == 1) {
            holder.r_checkBoxPreferences.setChecked(true);
        }

        // Runs after the select-all branch, so the box matches the model's isChecked unless select-all is 1.
        if (isSelectedAll == 1 || arrayListRStates.get(position).getIsChecked() == 1) {
            holder.r_checkBoxPreferences.setChecked(true);
        } else {
            holder.r_checkBoxPreferences.setChecked(false);

        }

        holder.r_txtViewStateName.setText(arrayListRStates.get(position).getStateName());
        holder.r_txtViewStateName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Attached last so only user changes reach it. A tick stores 1 and calls back with
        // (position, 1); an untick stores 0 and calls back with (position, 0), using the position
        // captured at this bind.
        holder.r_checkBoxPreferences.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    arrayListRStates.get(position).setIsChecked(1);
                    onNewElementClick.onNewElementClick(position, 1);
                } else {
                    arrayListRStates.get(position).setIsChecked(0);
                    onNewElementClick.onNewElementClick(position, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListRStates.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they follow the index, not the state at it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView never moves a holder from one
        // position to another.
        return position;
    }

    /**
     * 0 and 1 both redraw every row; other values are stored but trigger no redraw. Under 1 no
     * model flag changes, because ticking happens with the listener detached.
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
     * Finds the state name text and checkbox once per inflated row.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        TextView r_txtViewStateName;
        CheckBox r_checkBoxPreferences;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            r_txtViewStateName = itemView.findViewById(R.id.r_txtViewStateName);
            r_checkBoxPreferences = itemView.findViewById(R.id.r_checkBoxPreferences);
        }
    }
}

/*
 * Shows categories as a checkbox list using the states-list row layout, and mirrors every toggle
 * into the model's isChecked flag (1 or 0). The flag is written into the caller's list and
 * reported through OnNewElementClick with the position and 1 or 0. selectAll stores a mode and
 * triggers a full rebind, and onBindViewHolder sets each box from the mode and the model before
 * reattaching the listener. Since the view type equals the position, each row keeps its own holder
 * pool.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Categories_Model;

import java.util.ArrayList;

public class R_Adapter_Categories_List extends RecyclerView.Adapter<R_Adapter_Categories_List.DataHolder> {

    Context context;
    OnNewElementClick onNewElementClick;
    ArrayList<R_Categories_Model> arrayListRCategories;
    int isSelectedAll=0;

    public R_Adapter_Categories_List(ArrayList<R_Categories_Model> arrayListCategories, Context context, OnNewElementClick onNewElementClick) {
        this.arrayListRCategories = arrayListCategories;
        this.context = context;
        this.onNewElementClick = onNewElementClick;
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // This reuses the states-update row layout. DataHolder therefore reads the category name
        // into the view whose id is r_txtViewStateName.
        View view = LayoutInflater.from(context).inflate(R.layout.r_adapter_statesupdatelist_layout, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;

    }

    @Override
    public void onBindViewHolder(DataHolder holder, final int position) {


        // The old listener is removed first so that setChecked on a recycled holder does not fire
        // the listener from a previous row and change that row's flag.
        holder.r_checkBoxPreferences.setOnCheckedChangeListener(null);

        if (isSelectedAll == 0) {
            //if an item is checked then set the position as checked (isChecked) otherwise remove it.
            if (arrayListRCategories.get(position).getIsChecked() == 1)
                holder.r_checkBoxPreferences.setChecked(true);
            else
                holder.r_checkBoxPreferences.setChecked(false);
        } else if (isSelectedAll == 1) {
            holder.r_checkBoxPreferences.setChecked(true);
        }

        // This assignment comes last, so the box ends up showing the model's flag whatever
        // select-all mode is set: 1 means checked and 0 or any other value means unchecked.
        if (arrayListRCategories.get(position).getIsChecked() == 1)
                holder.r_checkBoxPreferences.setChecked(true);
        else
                holder.r_checkBoxPreferences.setChecked(false);

        holder.r_txtViewCategoryName.setText(arrayListRCategories.get(position).getName());


        // The model is updated before the callback, so the host reads the current flag when it
        // handles the position; checking sends 1 and unchecking sends 0.
        holder.r_checkBoxPreferences.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    arrayListRCategories.get(position).setIsChecked(1);
                    onNewElementClick.onNewElementClick(position, 1);
                }
                else
                {
                    arrayListRCategories.get(position).setIsChecked(0);
                    onNewElementClick.onNewElementClick(position, 0);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return arrayListRCategories.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A distinct view type per position means a holder is never reused for a different position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Values 0 and 1 trigger notifyDataSetChanged; any other value only changes the stored mode.
     */
    public void selectAll(int isSelectedAll)
    {
        this.isSelectedAll = isSelectedAll;
        if(isSelectedAll == 1)
        {
            notifyDataSetChanged();
        }
        else if(isSelectedAll == 0)
        {
            notifyDataSetChanged();
        }
    }

    public class DataHolder extends RecyclerView.ViewHolder {
        TextView r_txtViewCategoryName;
        CheckBox r_checkBoxPreferences;

        public DataHolder(View itemView) {
            super(itemView);
            r_txtViewCategoryName = itemView.findViewById(R.id.r_txtViewStateName);
            r_checkBoxPreferences = itemView.findViewById(R.id.r_checkBoxPreferences);
        }
    }
}

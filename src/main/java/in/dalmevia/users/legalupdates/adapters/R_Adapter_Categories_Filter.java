/*
 * Drives a checkbox list of categories for a filter screen and keeps each model's isChecked flag
 * (1 for checked, 0 for not) in step with its checkbox. When a box is toggled, the adapter writes
 * the new flag into the shared list and then calls OnNewElementClick with the position and 1 or 0.
 * The caller can call selectAll to store a select-all mode and redraw every row. Because each
 * position has its own view type, rows are not recycled across positions.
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
import in.dalmevia.users.legalupdates.modelsclasses.R_Categories_Model;

import java.util.ArrayList;

public class R_Adapter_Categories_Filter extends RecyclerView.Adapter<R_Adapter_Categories_Filter.DataHolder> {

    Context context;
    OnNewElementClick onNewElementClick;
    ArrayList<R_Categories_Model> arrayListCategories;
    ArrayList<String> arrayListCategoryList;
    /**
     * Select-all mode: 0 means the rows follow each model's flag, and 1 means every box is set
     * checked before the model flag is applied.
     */
    int isSelectedAll=0;


    public R_Adapter_Categories_Filter(ArrayList<R_Categories_Model> arrayListCategories, Context context, OnNewElementClick onNewElementClick) {
        this.arrayListCategories = arrayListCategories;
        this.context = context;
        this.onNewElementClick = onNewElementClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.r_lay_adapter_categories_filter, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(DataHolder holder, final int position) {

        // The listener is removed before setChecked runs. Otherwise the listener left over from
        // this holder's previous row would fire and write that old row's flag and send a callback
        // with no tap.
        holder.r_checkBoxCategoryPreferences.setOnCheckedChangeListener(null);

        if (isSelectedAll == 0) {
            //if an item is checked then set the position as checked (isChecked) otherwise remove it.
            if (arrayListCategories.get(position).getIsChecked() == 1)
                holder.r_checkBoxCategoryPreferences.setChecked(true);
            else
                holder.r_checkBoxCategoryPreferences.setChecked(false);
        } else if (isSelectedAll == 1) {
            holder.r_checkBoxCategoryPreferences.setChecked(true);
        }

        // This runs after the select-all branch, so the box is left matching the model's isChecked
        // flag: 1 leaves it checked and any other value leaves it unchecked.
        if (arrayListCategories.get(position).getIsChecked() == 1)
            holder.r_checkBoxCategoryPreferences.setChecked(true);
        else
            holder.r_checkBoxCategoryPreferences.setChecked(false);

        holder.textViewCategoryFilter.setText(arrayListCategories.get(position).getName());


        // The new listener is attached only after the state is set, so it reacts only to user
        // toggles. It writes the model first, so a rebind inside the callback already sees the new
        // flag.
        holder.r_checkBoxCategoryPreferences.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked)
                {
                    arrayListCategories.get(position).setIsChecked(1);
                    onNewElementClick.onNewElementClick(position, 1);
                }
                else
                {
                    arrayListCategories.get(position).setIsChecked(0);
                    onNewElementClick.onNewElementClick(position, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListCategories.size();
    }

    /**
     * Item ids are simply the positions, so they change whenever items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returning the position gives each row a distinct view type. RecyclerView then keeps a
     * separate pool for each one and creates a new holder instead of reusing one from another
     * position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
    /**
     * Stores the mode and refreshes all rows for 0 or 1. Any other value is stored without a
     * refresh, and the bind code then treats it like neither mode and uses only the model flags.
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
        TextView textViewCategoryFilter;
        CheckBox r_checkBoxCategoryPreferences;

        public DataHolder(View itemView) {
            super(itemView);
            textViewCategoryFilter = itemView.findViewById(R.id.r_txtViewCategoryName);
            r_checkBoxCategoryPreferences = itemView.findViewById(R.id.r_checkBoxCategoryPreferences);

        }
    }
}

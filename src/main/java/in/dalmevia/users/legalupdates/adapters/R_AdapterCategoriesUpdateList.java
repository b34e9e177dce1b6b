/*
 * Shows categories as checkbox rows, with checked ones sorted to the top. Ticking or unticking a
 * box writes 1 or 0 into that model and reports the position and the new flag through
 * OnNewElementClick. selectAll re-sorts the shared list and redraws every row, so the caller sees
 * positions that match the current order.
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
import java.util.Collections;
import java.util.Comparator;

public class R_AdapterCategoriesUpdateList extends RecyclerView.Adapter<R_AdapterCategoriesUpdateList.DataHolder>{

    Context mContext;
    /**
     * Shared with the caller and sorted in place, so sorting here reorders the caller's list as
     * well.
     */
    ArrayList<R_Categories_Model> arrayListRCategories;
    ArrayList<String> arrayListCategoryList;
    OnNewElementClick onNewElementClick;

    /**
     * Holds the last value passed to selectAll.
     */
    int isSelectedAll = 0;

    public R_AdapterCategoriesUpdateList(ArrayList<R_Categories_Model> arrayListRCategories, ArrayList<String> arrayListCategoryList, Context mContext, OnNewElementClick onNewElementClick) {

        this.arrayListRCategories = arrayListRCategories;
        this.arrayListCategoryList = arrayListCategoryList;
        this.mContext = mContext;
        this.onNewElementClick = onNewElementClick;
        // Sorted at construction so the first bind already shows checked rows first.
        sortCheckedFirst();
    }

    /**
     * Sorts by the checked flag in descending order. Collections.sort is stable, so rows with
     * equal flags keep their relative order; for example, flags 0,1,0,1 become 1,1,0,0.
     */
    private void sortCheckedFirst() {
        // Checked categories first
        Collections.sort(arrayListRCategories, new Comparator<R_Categories_Model>() {
            @Override
            public int compare(R_Categories_Model o1, R_Categories_Model o2) {

                int checked1, checked2;

                checked1 = o1.getIsChecked();
                checked2 = o2.getIsChecked();

                // Subtracting first from second makes a flag of 1 sort before 0.
                return checked2 - checked1;
            }
        });
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.r_adapter_statesupdatelist_layout, parent, false);
        DataHolder holder = new DataHolder(view);
        return holder;


    }

    /**
     * The list is sorted only before a full refresh, so position and the callback index stay valid
     * between binds.
     */
    @Override
    public void onBindViewHolder(DataHolder holder, final int position) {

        // Detaching the old listener first stops setChecked on a recycled box from firing the
        // previous row's listener. That would write the flag into another model and send a false
        // callback.
        holder.r_checkBoxPreferences.setOnCheckedChangeListener(null);

        if (arrayListRCategories.get(position).getIsChecked() == 1){
            holder.r_checkBoxPreferences.setChecked(true);
        } else {
            holder.r_checkBoxPreferences.setChecked(false);
        }

        holder.r_txtViewStateName.setText(arrayListRCategories.get(position).getName());

        // The listener writes the new state straight into the model at the captured position, so
        // the next bind of that row reflects the tap before the callback runs.
        holder.r_checkBoxPreferences.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                   arrayListRCategories.get(position).setIsChecked(1);
                   onNewElementClick.onNewElementClick(position, 1);
                }
                else {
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

    /**
     * Re-sorts the list and redraws every row when given 1 or 0. Any other value is only stored,
     * so the display is left as is.
     */
    public void selectAll(int isSelectedAll) {
        this.isSelectedAll = isSelectedAll;
        if (isSelectedAll == 1){
            sortCheckedFirst();
            notifyDataSetChanged();
        } else if (isSelectedAll == 0){
            sortCheckedFirst();
            notifyDataSetChanged();
        }
    }

    public class DataHolder extends RecyclerView.ViewHolder{

        TextView r_txtViewStateName;
        CheckBox r_checkBoxPreferences;

        public DataHolder(View itemView) {
            super(itemView);

            r_txtViewStateName = itemView.findViewById(R.id.r_txtViewStateName);
            r_checkBoxPreferences = itemView.findViewById(R.id.r_checkBoxPreferences);

        }
    }
}

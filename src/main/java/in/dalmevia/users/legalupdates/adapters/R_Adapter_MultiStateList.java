/*
 * Shows state names as tappable checked-text rows over a shared list of models flagged 1 when
 * checked. Binding sets each row's tick from its model. A tap re-reads the model flag, flips it,
 * updates the row and reports the position and new value to the OnNewElementClick listener. The
 * isChecked field is scratch space shared by every row and is overwritten on each bind and tap.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_States_Model;

import java.util.ArrayList;

public class R_Adapter_MultiStateList extends RecyclerView.Adapter<R_Adapter_MultiStateList.DataHolder> {

    ArrayList<R_States_Model> arrayListMultiStateList;
    Context mcontext;
    /**
     * Holds the flag of whichever row was bound or tapped last, not per-row state.
     */
    int isChecked = 0;
    OnNewElementClick onNewElementClick;

    public R_Adapter_MultiStateList(ArrayList<R_States_Model> arrayListMultiStateList, Context mcontext, OnNewElementClick onNewElementClick) {
        this.arrayListMultiStateList = arrayListMultiStateList;
        this.mcontext = mcontext;
        this.onNewElementClick = onNewElementClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row keeps one view, the checked text, which serves as both label and toggle.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.lay_r_adapter_multistatelist, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull final DataHolder dataHolder, final int position) {

        // The old handler is cleared before the recycled view is rebound, so it carries no click
        // handler from a previous row until the new one is attached below.
        dataHolder.checkedTextView.setOnClickListener(null);

        isChecked = arrayListMultiStateList.get(position).getIsChecked();
        // Any flag other than 1 is shown unticked.
        if (isChecked == 1) {
            dataHolder.checkedTextView.setChecked(true);
        } else {
            dataHolder.checkedTextView.setChecked(false);
        }
        dataHolder.checkedTextView.setText(arrayListMultiStateList.get(position).getStateName());

        dataHolder.checkedTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A click flips the model flag and the tick: a flag of 1 is stored as 0, clears
                // the tick and sends 0 to the listener. Any other value is stored as 1, ticks the
                // row and sends 1.
                isChecked = arrayListMultiStateList.get(position).getIsChecked();
                if (isChecked == 1) {
                    // A tap also swaps the check-mark drawable: it is removed when unticking and
                    // set to the green tick when ticking. Binding changes only the checked state,
                    // never the drawable.
                    dataHolder.checkedTextView.setCheckMarkDrawable(null);
                    dataHolder.checkedTextView.setChecked(false);
                    isChecked = 0;
                    arrayListMultiStateList.get(position).setIsChecked(0);
                    onNewElementClick.onNewElementClick(position, 0);
                } else {

                    dataHolder.checkedTextView.setCheckMarkDrawable(R.drawable.r_ic_tick_green);
                    dataHolder.checkedTextView.setChecked(true);
                    isChecked = 1;
                    arrayListMultiStateList.get(position).setIsChecked(1);
                    onNewElementClick.onNewElementClick(position, 1);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListMultiStateList.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        CheckedTextView checkedTextView;

        public DataHolder(@NonNull View itemView) {
            super(itemView);

            checkedTextView = itemView.findViewById(R.id.r_checkedTextView);

        }
    }
}

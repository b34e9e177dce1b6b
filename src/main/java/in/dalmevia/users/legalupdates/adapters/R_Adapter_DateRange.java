/*
 * Shows a list of named date ranges and reports which one was tapped. onBindViewHolder writes each
 * range name into its text view and attaches a click listener that calls OnNewElementClick with
 * the position and code 1. The tap is attached to the text view and not the whole row, so only
 * taps on the text are reported. DataHolder looks up only that text view. Any choice made from the
 * tapped position is handled by the host through the callback.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_DateRangeModel;

import java.util.ArrayList;

public class R_Adapter_DateRange extends RecyclerView.Adapter<R_Adapter_DateRange.DataHolder> {
    ArrayList<R_DateRangeModel> arrayListDateRange;
    Context context;
    OnNewElementClick onNewElementClick;
    String lastSelectedDate;
    private int lastSelectedPosition = -1;
    boolean isChecked = false;
    int flagA = 0, flag7 = 0, flag30 = 0, flag90 = 0;


    public R_Adapter_DateRange(ArrayList<R_DateRangeModel> arrayListDateRange, Context context, OnNewElementClick onNewElementClick) {
        this.arrayListDateRange = arrayListDateRange;
        this.context = context;
        this.onNewElementClick = onNewElementClick;
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.r_lay_adapter_daterange, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(DataHolder holder, final int position) {
        holder.textViewDateRange.setText(arrayListDateRange.get(position).getRangeName());
        // The listener captures the position given to this bind, and that value is what is sent
        // with code 1 when the range name is tapped.
        holder.textViewDateRange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNewElementClick.onNewElementClick(position, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListDateRange.size();
    }

    /**
     * Only the range text view is looked up. The radio button field is declared but left null.
     */
    public class DataHolder extends RecyclerView.ViewHolder {
        RadioButton radioBtnSelectDateRange;
        TextView textViewDateRange;

        public DataHolder(View itemView) {
            super(itemView);
            textViewDateRange = itemView.findViewById(R.id.txtViewDateRange);
        }
    }
}

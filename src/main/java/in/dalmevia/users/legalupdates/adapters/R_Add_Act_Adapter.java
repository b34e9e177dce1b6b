/*
 * Lists acts from an R_Acts_Model list. Each row shows a numbered act name rendered from HTML, an
 * optional state and category, a compliance count and an Add Act / Added toggle. Tapping the
 * toggle flips its label and radio icon at once. It then reports the position to OnNewElementClick
 * with 1 for added or 0 for removed, which leaves any update of the model to that listener.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Acts_Model;

import java.util.ArrayList;

public class R_Add_Act_Adapter extends RecyclerView.Adapter<R_Add_Act_Adapter.DataHolder> {
    Context context;
    int flag = 0;
    /**
     * Working value for the add flag, rewritten on each bind and tap; one field is shared by all
     * rows.
     */
    int isAdded = 0;

    ArrayList<R_Acts_Model> arrayListMyActs;
    OnNewElementClick onNewElementClick;
    OnNewItemDataClick onNewItemDataClick;

    public R_Add_Act_Adapter(ArrayList<R_Acts_Model> arrayListMyActs,
                             Context context, OnNewElementClick onNewElementClick,
                             OnNewItemDataClick onNewItemDataClick) {
        this.arrayListMyActs = arrayListMyActs;
        this.context = context;
        this.onNewElementClick = onNewElementClick;
        this.onNewItemDataClick = onNewItemDataClick;
    }

    @NonNull
    @Override
    public R_Add_Act_Adapter.DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.r_lay_adapter_add_act, parent, false);

        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {

        int displayIndex = position + 1;

        // Only 1 and 0 set the toggle; other values leave the label and icon from this holder's
        // previous binding.
        isAdded = arrayListMyActs.get(position).getIsAdded();

        if (isAdded == 1) {
            holder.r_txtViewAddAct.setText("Added");
            holder.r_txtViewAddAct.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.ic_radio_button_selected), null, null, null);
        } else if (isAdded == 0) {
            holder.r_txtViewAddAct.setText("Add Act");
            holder.r_txtViewAddAct.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.ic_radio_button), null, null, null);
        }

        // An empty state hides the view with GONE so that it takes no space. VISIBLE is set
        // explicitly in the other branch because the holder may have been hidden for an earlier
        // row.
        if (arrayListMyActs.get(position).getState().isEmpty()) {
            holder.r_actState.setVisibility(View.GONE);
        } else {
            holder.r_actState.setVisibility(View.VISIBLE);
            holder.r_actState.setText(arrayListMyActs.get(position).getState());
        }

        // Categories follow the same hide-or-show rule as the state.
        if (arrayListMyActs.get(position).getCategory().isEmpty()) {
            holder.r_actCategories.setVisibility(View.GONE);
        } else {
            holder.r_actCategories.setVisibility(View.VISIBLE);
            holder.r_actCategories.setText(arrayListMyActs.get(position).getCategory());
        }

        // Numbering starts at 1, so position 2 shows "3. " followed by the act name, rendered from
        // HTML.
        holder.txtViewMyActs.setText(Html.fromHtml(displayIndex + ". " + arrayListMyActs.get(position).getActName()));
        // The count is joined as text, so a count of 12 becomes "12 Compliances".
        holder.txtView_r_complianceCount.setText(Html.fromHtml(arrayListMyActs.get(position).getCompliances() + " Compliances"));

        holder.r_txtViewAddAct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The transition is decided by the model's isAdded at tap time, not by the label
                // currently shown; this adapter does not write it back, so a tap lasts only if the
                // listener records it.
                isAdded = arrayListMyActs.get(position).getIsAdded();
                if (isAdded == 0) {
                    isAdded = 1;
                    holder.r_txtViewAddAct.setText("Added");
                    holder.r_txtViewAddAct.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.ic_radio_button_selected), null, null, null);
                    onNewElementClick.onNewElementClick(position, 1);
                } else if (isAdded == 1) {
                    isAdded = 0;
                    holder.r_txtViewAddAct.setText("Add Act");
                    holder.r_txtViewAddAct.setCompoundDrawablesWithIntrinsicBounds(context.getDrawable(R.drawable.ic_radio_button), null, null, null);
                    onNewElementClick.onNewElementClick(position, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListMyActs.size();
    }

    /**
     * Caches the row's five text views once per inflated row, so that binding reuses them.
     */
    public class DataHolder extends RecyclerView.ViewHolder {

        TextView txtViewMyActs, r_actState, r_actCategories, r_txtViewAddAct, txtView_r_complianceCount;

        public DataHolder(@NonNull View itemView) {
            super(itemView);

            txtViewMyActs = itemView.findViewById(R.id.txtViewMyActs);
            r_actCategories = itemView.findViewById(R.id.r_actCategories);
            r_actState = itemView.findViewById(R.id.r_actState);
            r_txtViewAddAct = itemView.findViewById(R.id.r_txtViewAddAct);
            txtView_r_complianceCount = itemView.findViewById(R.id.r_complianceCount);
        }
    }
}

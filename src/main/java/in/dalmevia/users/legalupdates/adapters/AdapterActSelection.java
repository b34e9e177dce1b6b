/*
 * Lists acts from a caller-supplied UserConfigActsModel list as check boxes, each labelled with
 * the act's name and checked from its stored selection. Toggling a box reports the row position
 * and a select or deselect code through OnNewElementClick. The adapter never writes the new state
 * back into the model, so the caller must update the selection on its side. Otherwise a row that
 * scrolls away and rebinds shows its old state again.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.UserConfigActsModel;

import java.util.ArrayList;

public class AdapterActSelection extends RecyclerView.Adapter<AdapterActSelection.DataHolder> {

    ArrayList<UserConfigActsModel> arrayListActs;
    Context mcontext;
    OnNewElementClick onNewElementClick;

    public AdapterActSelection(ArrayList<UserConfigActsModel> arrayListActs, Context mcontext, OnNewElementClick onNewElementClick) {
        this.arrayListActs = arrayListActs;
        this.mcontext = mcontext;
        this.onNewElementClick = onNewElementClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed only for layout params; attachToRoot is false because RecyclerView
        // attaches rows itself.
        return new DataHolder(LayoutInflater.from(mcontext).inflate(R.layout.lay_adapter_act_selection, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        UserConfigActsModel act = arrayListActs.get(position);
        holder.checkBoxAct.setText(act.getName());
        // The listener is removed while the stored state is shown, so a rebind reports nothing.
        holder.checkBoxAct.setOnCheckedChangeListener(null);
        holder.checkBoxAct.setChecked(act.isSelected());
        // A new listener is set on every bind because the holder may be recycled for a different
        // act; it reads the holder's current position when the box is toggled.
        holder.checkBoxAct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // 1 selects the act, 2 deselects it.
                onNewElementClick.onNewElementClick(holder.getAdapterPosition(), isChecked ? 1 : 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListActs.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        CheckBox checkBoxAct;

        public DataHolder(@NonNull View itemView) {
            super(itemView);
            checkBoxAct = itemView.findViewById(R.id.checkbox);
        }
    }
}

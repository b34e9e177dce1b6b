/*
 * Shows a list of act names as card rows in a RecyclerView, taking one name per row from the model
 * list it was given. A tap on a row first changes that row's colours, based on whether the card is
 * pressed and how the shown name begins. It then reports the row position with action code 0 to
 * the caller through OnNewElementClick.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.MyActsHomeModel;

import java.util.ArrayList;

public class AdapterMyActs extends RecyclerView.Adapter<AdapterMyActs.DataHolder> {

    /**
     * Held by reference, not copied. The row count is read from this list, so the caller changes
     * it and then notifies the adapter to refresh.
     */
    ArrayList<MyActsHomeModel> arrayListMyActs;
    Context mcontext;
    OnNewElementClick onNewElementClick;


    public AdapterMyActs(ArrayList<MyActsHomeModel> arrayListMyActs, Context mcontext, OnNewElementClick onNewElementClick) {

        this.arrayListMyActs = arrayListMyActs;
        this.mcontext = mcontext;
        this.onNewElementClick = onNewElementClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.lay_adapter_myacts, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {
        // Only the name is bound here; colour changes happen later, in the click listener.
        holder.txtViewActName.setText(arrayListMyActs.get(position).getName());

        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Both checks run on every tap and act independently. A name starting with "All"
                // on a pressed card turns indigo, and then the second check fails on that name and
                // sets the card background white anyway. A name matching neither prefix only gets
                // the white background.
                if (holder.cardViewCategoryName.isPressed() && (holder.txtViewActName.getText().toString().startsWith("All")))
                {
                    holder.txtViewActName.setTextColor(mcontext.getResources().getColor(R.color.indigo));
                }
                else {
                    holder.cardViewCategoryName.setCardBackgroundColor(mcontext.getResources().getColor(R.color.white));
                }

                if (holder.cardViewCategoryName.isPressed() && (holder.txtViewActName.getText().toString().startsWith("Human Resource()")))
                {
                    holder.txtViewActName.setTextColor(mcontext.getResources().getColor(R.color.indigo));
                }
                else {
                    holder.cardViewCategoryName.setCardBackgroundColor(mcontext.getResources().getColor(R.color.white));
                }
                // The callback runs after the colour changes. It passes the position captured when
                // this row was bound, with action code 0.
                onNewElementClick.onNewElementClick(position,0);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayListMyActs.size();
    }


    /**
     * The holder finds the name text and card views once per inflated row, so binding does not
     * search the layout again.
     */
    public class DataHolder extends RecyclerView.ViewHolder {

        TextView txtViewActName,txtViewActCount;
        CardView cardViewCategoryName;
        public DataHolder(@NonNull View itemView) {
            super(itemView);

            txtViewActName = itemView.findViewById(R.id.txtViewMyActName);
            cardViewCategoryName=itemView.findViewById(R.id.cardViewCategoryName);
        }
    }

}

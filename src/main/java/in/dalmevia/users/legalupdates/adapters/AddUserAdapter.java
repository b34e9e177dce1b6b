/*
 * Shows one row per entry of a string list, each row holding a name and a contact text view. Row
 * count follows the list size. onBindViewHolder only clears both text views on every bind and
 * writes no list contents into them.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;

import java.util.ArrayList;

public class AddUserAdapter extends RecyclerView.Adapter<AddUserAdapter.DataHolder> {

    ArrayList<String> mShowUserArraylist;
    Context context;



    /**
     * Keeps the caller's list by reference, so the row count tracks any later size changes once
     * the adapter is notified.
     */
    public AddUserAdapter(Context context, ArrayList<String> mShowUserArraylist) {
        this.context = context;
        this.mShowUserArraylist = mShowUserArraylist;

    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflated with no parent, so the root layout parameters from add_user_adapter are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.add_user_adapter, null);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final DataHolder holder, int position) {

        // Both views are set to empty text on every bind, so a recycled row never keeps text from
        // an earlier row.
        holder.txtName.setText("");
        holder.txtMobileNo.setText("");

    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows nothing.
        return mShowUserArraylist.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        TextView txtName, txtMobileNo;

        /**
         * The contact field is looked up by the id txtContact, not by its field name.
         */
        public DataHolder(@NonNull View itemView) {
            super(itemView);
            txtName = itemView.findViewById(R.id.txtName);
            txtMobileNo = itemView.findViewById(R.id.txtContact);
        }
    }
}

/*
 * Lists watchlist entries by title and reports taps through OnNewElementClick with the row
 * position and an action code. The code is 1 when the row itself is tapped and 2 when its delete
 * icon is tapped. The code is kept in one field shared by every row and is set just before each
 * callback.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.MyFavouriteModel;

import java.util.ArrayList;

public class AdapterMyWatchlist extends RecyclerView.Adapter<AdapterMyWatchlist.DataHolder> {

    ArrayList<MyFavouriteModel> arrayListMyFavourite;
    Context context;
    OnNewElementClick onNewElementClick;

    /**
     * Shared by all rows and holders, this holds only the code of the latest tap. Each listener
     * assigns it right before calling back, so the value passed always belongs to that tap. Its
     * starting value of 0 is never passed.
     */
    int actionCode=0;

    public AdapterMyWatchlist(Context context, ArrayList<MyFavouriteModel> arrayListMyFavourite, OnNewElementClick onNewElementClick) {
        this.context = context;
        this.arrayListMyFavourite = arrayListMyFavourite;
        this.onNewElementClick = onNewElementClick;
    }

    @NonNull
    @Override
    public DataHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.lay_watchlist_adapter, parent, false);
        DataHolder dataHolder = new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, final int position) {
        // Only the title is bound.
        holder.mainText.setText(arrayListMyFavourite.get(position).getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCode=1;
                // The position is the one captured at bind time. After an entry is removed, the
                // host must notify the adapter so the remaining rows are rebound with their new
                // positions.
                onNewElementClick.onNewElementClick(position,actionCode);

            }
        });

        // The delete icon's listener takes its own taps, so the row listener does not also fire.
        holder.mdeleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCode=2;
                onNewElementClick.onNewElementClick(position,actionCode);
            }
        });

    }

    @Override
    public int getItemCount() {
        return arrayListMyFavourite.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {


        TextView mainText;
        ImageView mdeleteImageView;
        public DataHolder(@NonNull View itemView) {
            super(itemView);
            mainText=itemView.findViewById(R.id.mainText);
            mdeleteImageView=itemView.findViewById(R.id.deleteImage);
        }
    }
}

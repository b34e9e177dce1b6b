/*
 * Lists daily legal updates, each row showing a title, an act name, a formatted created date, a
 * favourite star and a checkbox. Taps on the star and on the row go to callbacks with the position
 * plus a code, where the row code is chosen from the update's compliance category. Checked rows
 * are remembered in a set of model objects held by the adapter, so check state survives view
 * recycling and is restored on each bind. setFilter replaces the displayed list with a copy of a
 * filtered one.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemDataClick;
import in.dalmevia.users.legalupdates.modelsclasses.DailyUpdates;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class AdapterDailyUpdatesToday extends RecyclerView.Adapter<AdapterDailyUpdatesToday.DataHolder> {

    private ArrayList<DailyUpdates> arrayListDailyUpdates;
    int flag = 0;
    String fav;

    private OnNewElementClick onNewElementClick;

    OnNewItemDataClick onNewItemDataClick;

    private Context mcontext;

    /**
     * Check state lives here rather than in the views or the models, and membership uses the
     * equals and hashCode of DailyUpdates. setFilter does not clear this set, so an item checked
     * before filtering shows as checked again if it reappears.
     */
    private final Set<DailyUpdates> checkedItems = new HashSet<>();

    public AdapterDailyUpdatesToday(ArrayList<DailyUpdates> arrayListDailyUpdates, Context mcontext, OnNewElementClick onItemClick, OnNewItemDataClick OnNewItemDataClick) {
        this.arrayListDailyUpdates = arrayListDailyUpdates;
        this.mcontext = mcontext;
        onNewElementClick = onItemClick;
        onNewItemDataClick = OnNewItemDataClick;
    }

    @Override
    public AdapterDailyUpdatesToday.DataHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_ attributes on the row's root element are ignored.
        View view = LayoutInflater.from(mcontext).inflate(R.layout.lay_adapterdailyupdatestoday, null, false);

        return new DataHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DataHolder holder, final int position) {

        // On bind, "1" shows the empty star and anything else the filled star, which is the
        // reverse of what the click handler sets for the same flag.
        if (arrayListDailyUpdates.get(position).getIsmyfavourite().equals("1")) {
            holder.imgViewAddToFavorite.setImageResource(R.drawable.ic_star_empty);
        } else {
            holder.imgViewAddToFavorite.setImageResource(R.drawable.ic_star_filled);
        }

        holder.mtxtViewUpdateName.setText(arrayListDailyUpdates.get(position).getTitle());

        // The localized prefix is joined before the act name and the whole string is rendered as
        // HTML, so either part may carry markup.
        String Name = mcontext.getString(R.string.title_Act) + arrayListDailyUpdates.get(position).getActName();
        holder.mtxtViewActNAme.setText(Html.fromHtml(Name));

        // Both formats are built on each bind. The display format always uses English month
        // abbreviations, while the parse format uses the default locale.
        SimpleDateFormat displayFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);

        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");


        String createdDate = arrayListDailyUpdates.get(position).getCreatedDate();

        Date newDate = null;

        try {
            // The created date is expected as yyyy-MM-dd. On a ParseException, newDate stays null
            // and the original string is shown.
            newDate = originalFormat.parse(createdDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // A yyyy-MM-dd value is shown as a two-digit day, a three-letter English month and a
        // four-digit year.
        createdDate = newDate != null ? displayFormat.format(newDate) : createdDate;
        holder.mtxtViewUpdates.setText(Html.fromHtml(createdDate));


        holder.imgViewAddToFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model's flag is read at click time, and the owner receives 1 for "1" or 0
                // otherwise. The star changes at once, while updating the model is left to the
                // callback.
                fav = arrayListDailyUpdates.get(position).getIsmyfavourite();

                if (fav.equals("1")) {
                    onNewItemDataClick.OnNewItemDataClick(position, 1);
                    holder.imgViewAddToFavorite.setImageResource(R.drawable.ic_star_filled);
                } else {
                    onNewItemDataClick.OnNewItemDataClick(position, 0);
                    holder.imgViewAddToFavorite.setImageResource(R.drawable.ic_star_empty);
                }
            }
        });


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Category names map to codes 1 to 12 by exact, case-sensitive match; for example,
                // "FEMA" gives 10 and "Customs" gives 6. Any unlisted name falls back to 1, the
                // same code as "Regulatory".
                String cat = arrayListDailyUpdates.get(position).getComplianceCategoryName();

                if (cat.equals("Regulatory")) {
                    onNewElementClick.onNewElementClick(position, 1);
                } else if (cat.equals("Finance")) {
                    onNewElementClick.onNewElementClick(position, 2);
                } else if (cat.equals("Human Resource")) {
                    onNewElementClick.onNewElementClick(position, 3);
                } else if (cat.equals("Commercial")) {
                    onNewElementClick.onNewElementClick(position, 4);
                } else if (cat.equals("Corporate")) {
                    onNewElementClick.onNewElementClick(position, 5);
                } else if (cat.equals("Customs")) {
                    onNewElementClick.onNewElementClick(position, 6);
                } else if (cat.equals("EHS")) {
                    onNewElementClick.onNewElementClick(position, 7);
                } else if (cat.equals("Local")) {
                    onNewElementClick.onNewElementClick(position, 8);
                } else if (cat.equals("Internal Compliance")) {
                    onNewElementClick.onNewElementClick(position, 9);
                } else if (cat.equals("FEMA")) {
                    onNewElementClick.onNewElementClick(position, 10);
                } else if (cat.equals("Secretarial")) {
                    onNewElementClick.onNewElementClick(position, 11);
                } else if (cat.equals("Client Specific")) {
                    onNewElementClick.onNewElementClick(position, 12);
                } else {
                    onNewElementClick.onNewElementClick(position, 1);
                }
            }
        });

        final DailyUpdates item = arrayListDailyUpdates.get(position);
        // The old listener is removed before setChecked. Otherwise, restoring state on a recycled
        // row would fire the listener bound for its previous item and add that item to, or remove
        // it from, checkedItems.
        holder.checkbox.setOnCheckedChangeListener(null);
        boolean checked = checkedItems.contains(item);
        holder.checkbox.setChecked(checked);
        // The tab background marks checked rows. It is set both here and in the listener so that
        // bind and user changes look the same.
        holder.checkbox.setBackground(checked ? mcontext.getDrawable(R.drawable.tab_background) : null);
        holder.checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // item is the model captured for this bind, so the set tracks objects rather
                    // than positions.
                    checkedItems.add(item);
                    holder.checkbox.setBackground(mcontext.getDrawable(R.drawable.tab_background));
                } else {
                    checkedItems.remove(item);
                    holder.checkbox.setBackground(null);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayListDailyUpdates.size();
    }

    /**
     * Copies the filtered list into a new list and redraws all rows, leaving checkedItems as it
     * is.
     */
    public void setFilter(ArrayList<DailyUpdates> filteredList) {
        arrayListDailyUpdates = new ArrayList<>();
        arrayListDailyUpdates.addAll(filteredList);
        notifyDataSetChanged();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        TextView mtxtViewUpdateName, mtxtViewUpdates, mtxtViewActNAme;
        ImageView imgViewAddToFavorite;
        CheckBox checkbox;

        public DataHolder(View itemView) {
            super(itemView);

            mtxtViewUpdateName = itemView.findViewById(R.id.txtViewUpdateName);
            mtxtViewUpdates = itemView.findViewById(R.id.txtViewUpdates);
            mtxtViewActNAme = itemView.findViewById(R.id.txtViewActNAme);
            imgViewAddToFavorite = itemView.findViewById(R.id.imgViewAddToFavorite);
            checkbox = itemView.findViewById(R.id.checkbox);
        }
    }
}

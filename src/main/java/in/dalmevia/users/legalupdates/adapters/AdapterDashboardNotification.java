package in.dalmevia.users.legalupdates.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Notification_Model;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists dashboard notifications. Each row shows the title as HTML, the update date reformatted, a
 * type label, and bold text while the notification is unread.
 */
public class AdapterDashboardNotification extends RecyclerView.Adapter<AdapterDashboardNotification.DataHolder> {

    ArrayList<R_Notification_Model>rNotificationModelArrayList;
    int row_index=-1;
    Context mContext;
    OnNewItemClick onNewItemClick;



    public AdapterDashboardNotification(ArrayList<R_Notification_Model>rNotificationModelArrayList, Context mContext, OnNewItemClick onNewItemClick) {
        this.rNotificationModelArrayList = rNotificationModelArrayList;
        this.mContext = mContext;
        this.onNewItemClick=onNewItemClick;
    }

    @Override
    public DataHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.lay_adapterfordashboardnotification,null);
        DataHolder dataHolder=new DataHolder(view);
        return dataHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull DataHolder holder, int position) {




        int color = ColorGenerator.MATERIAL.getRandomColor();
        R_Notification_Model modelValues = rNotificationModelArrayList.get(position);


        // A leading space is skipped when picking the initial, so " Tax" and "Tax" both give "T".
        // The title must not be empty, and a lone space is not enough.
        if (String.valueOf(rNotificationModelArrayList.get(position).getTitle().charAt(0)).equals(" ")) {
            TextDrawable.builder().buildRound(String.valueOf(rNotificationModelArrayList.get(position).getTitle().charAt(1)), color);
            holder.mtxtViewRemark.setText(Html.fromHtml(rNotificationModelArrayList.get(position).getTitle()));
        } else {
            TextDrawable.builder().buildRound(String.valueOf(rNotificationModelArrayList.get(position).getTitle().charAt(0)), color);
            holder.mtxtViewRemark.setText(Html.fromHtml(rNotificationModelArrayList.get(position).getTitle()));

        }


        /*
        Logic for change the date formate
         */
        DateFormat inputFormatNotification = new SimpleDateFormat("yyyy-MM-dd");
        // Dates arrive as yyyy-MM-dd and are shown as dd-MM-yyyy. Only the order of the fields
        // changes.
        DateFormat outputFormatNotification = new SimpleDateFormat("dd-MM-yyyy");

        Date dtNotification = null;
        try {
            dtNotification = inputFormatNotification.parse(rNotificationModelArrayList.get(position).getUpdatedOn());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String strNotification = dtNotification != null ? outputFormatNotification.format(dtNotification) : rNotificationModelArrayList.get(position).getUpdatedOn();
        holder.mtxtNotificationDate.setText(strNotification);


        // The server value "DailyUpdate" is relabelled "Updates". Any other type is shown exactly
        // as received, so getType() must not be null.
        if (rNotificationModelArrayList.get(position).getType().equals("DailyUpdate")){
            holder.mtxtNotificationType.setText("Updates");
        }else {
            holder.mtxtNotificationType.setText(rNotificationModelArrayList.get(position).getType());
        }


        // This runs on every bind because holders are recycled. Both branches set the typeface, so
        // an unread row's bold never carries over to a read row.
        applyReadStatus(holder, modelValues);

        holder.itemView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {

                row_index = position;
                // The position is the one captured at bind time. Rebinding the row after the
                // callback reapplies the read style, so a change the listener makes to isRead
                // shows at once.
                onNewItemClick.onNewItemClick(position);
                notifyItemChanged(position);

            }
        });


    }

    /**
     * Apply Read Status of Notification.
     * @param holder DataHolder for Recycler View.
     * @param modelValues Model Values for Notification.
     */
    private void applyReadStatus(DataHolder holder, R_Notification_Model modelValues) {
        // Only the exact string "0" counts as unread, and every other value renders as read. A
        // null isRead throws here.
        if(modelValues.getIsRead().equals("0")){
            holder.mtxtViewRemark.setTypeface(null, Typeface.BOLD);
            holder.mtxtViewRemark.setTextColor(ContextCompat.getColor(mContext, R.color.Black));


        }else{
            holder.mtxtViewRemark.setTypeface(null, Typeface.NORMAL);
            holder.mtxtViewRemark.setTextColor(ContextCompat.getColor(mContext, R.color.Black));

        }
    }

    @Override
    public int getItemCount() {
        return rNotificationModelArrayList.size();
    }

    public class DataHolder extends RecyclerView.ViewHolder {

        TextView mtxtViewRemark,mtxtNotificationType,mtxtNotificationDate,mtxtRemarkDetail;



        public DataHolder(@NonNull View itemView) {
            super(itemView);

            mtxtViewRemark=itemView.findViewById(R.id.Remarks);

            mtxtNotificationDate=itemView.findViewById(R.id.txtViewdates);
            mtxtNotificationType=itemView.findViewById(R.id.txtViewType);

        }
    }
}

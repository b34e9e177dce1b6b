/*
 * Shows each notification as a swipeable page with its act name as the title and its remark
 * rendered as HTML in a WebView. The pages also carry the same "current/total" counter button used
 * by the news pager. Each instantiateItem call inflates a page, stores its views in fields and
 * then calls setData, which reads those fields. Because of that, the lookups must happen before
 * setData.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.volley.RequestQueue;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.modelsclasses.R_Notification_Model;

import java.util.ArrayList;

public class AdapterNotificationDetailsViewPager extends PagerAdapter {
    String NotificationID;

    TextView txtNotificationDetailTitle;
    WebView mWebViewDetails;

    RequestQueue requestQueue;
    /**
     * Replaced by the constructor argument, so the adapter shares the caller's list rather than
     * copying it.
     */
    ArrayList<R_Notification_Model> marrayListDashboardNotification = new ArrayList<>();
    Button btnFloatingCounter;

    public AdapterNotificationDetailsViewPager(ArrayList<R_Notification_Model> arrayListNotifications) {
        this.marrayListDashboardNotification = arrayListNotifications;
    }

    @Override
    public int getCount() {
        return marrayListDashboardNotification.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.lay_fragment_notification_details, container, false);

        btnFloatingCounter = view.findViewById(R.id.btnFloatingCounter);
        txtNotificationDetailTitle = view.findViewById(R.id.txtNotificationDetailTitle);
        mWebViewDetails = view.findViewById(R.id.txtNotificationDetailsDesc);

        // Writes into the views just looked up, so it has to run after the findViewById calls.
        setData(position);

        // Same background rule as the news pager. With 3 items, positions 0, 1 and 2 get next,
        // both and back, and a single item gets readmore_panel.
        if (marrayListDashboardNotification.size() == 1) {
            btnFloatingCounter.setBackground(container.getContext().getDrawable(R.drawable.readmore_panel));
        } else if (marrayListDashboardNotification.size() > 1 && (position + 1) == 1) {
            btnFloatingCounter.setBackground(container.getContext().getDrawable(R.drawable.counter_panel_next));
        } else if (((position + 1) > 1) && ((position + 1) < marrayListDashboardNotification.size())) {
            //means in middle of swipe
            btnFloatingCounter.setBackground(container.getContext().getDrawable(R.drawable.counter_panel_both));
        } else if ((position + 1) == marrayListDashboardNotification.size()) {
            btnFloatingCounter.setBackground(container.getContext().getDrawable(R.drawable.counter_panel_back));
        }

        String total = "";
        total = String.valueOf(marrayListDashboardNotification.size());

        String position_current = "";
        position_current = String.valueOf(position + 1);

        // Shows a one-based position over the total, such as "1/3".
        btnFloatingCounter.setText(Html.fromHtml(position_current+"/"+total));

        container.addView(view);
        return view;
    }

    private void setData(int int_postion) {
        txtNotificationDetailTitle.setText(Html.fromHtml(marrayListDashboardNotification.get(int_postion).getActName()));
        // Turns CRLF line breaks in the remark into br tags, because HTML rendering would
        // otherwise fold them into spaces.
        String remarkHtml= marrayListDashboardNotification.get(int_postion).getRemark().replaceAll("\r\n", "<br>");
        // A null base URL and explicit UTF-8 encoding render the remark string as a standalone
        // HTML document.
        mWebViewDetails.loadDataWithBaseURL(null, remarkHtml, "text/html", "utf-8", null);
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the root view returned from instantiateItem.
        container.removeView((View) object);
    }
}

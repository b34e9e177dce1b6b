/*
 * Shows compliance details one per page in a ViewPager. Each page holds the act name, description,
 * sections, reference text, penalty, a clickable sample-form link, a page counter, and share and
 * download buttons. instantiateItem inflates a page, looks up its views into instance fields, lets
 * setData fill them, styles the counter by page position and wires the buttons; destroyItem
 * removes the view again. Share sends the act name and description as plain text through a
 * chooser, and download hands the sample form's path to the system DownloadManager.
 */
package in.dalmevia.users.legalupdates.adapters;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.modelsclasses.GetMyActsModel;

import java.util.ArrayList;
import java.util.List;

public class AdapterComplianceDetailsViewPager extends PagerAdapter {


    /**
     * Pages map one-to-one to this list, and both getCount and the counter use its size.
     */
    ArrayList<GetMyActsModel> arrayListUserCompliances;

    Toolbar toolbar;
    /**
     * Every instantiateItem call overwrites these view fields, so they point at the most recently
     * built page, which is not necessarily the visible one.
     */
    TextView txtViewUserComplianceReferenceText, txtViewUserCompliancePenaltyDesc,
            txtViewUserComplianceShortDesc, txtViewUserComplianceDesc, txtViewUserComplianceSection,
            txtViewUserComplianceSampleLink, txtViewCompSecTitle, txtViewCompDescTitle,
            txtViewCompRefTitle, txtViewCompPenaltyTitle, txtViewCompLinkTitle;

    /**
     * These fields are shared by all pages. Each download click overwrites fileName and link
     * before using them.
     */
    String fav, fileName, link;
    ImageView imgViewDownload, imgViewShare, imgViewFavourite;
    Button btnFloatingCounter;

    public static final String authorization = "Authorization";
    public static String Pin, Token1, rollid, EmailId, ProfileName, LoginEmail;


    public AdapterComplianceDetailsViewPager(ArrayList<GetMyActsModel> arrayListUserCompliances) {

        List<View> pages = new ArrayList<>();

        this.arrayListUserCompliances = arrayListUserCompliances;

    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // attachToRoot is false because the view is added to the container explicitly at the end
        // of this method.
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.lay_adapter_compliance_viewpager, container, false);

        toolbar = view.findViewById(R.id.toolbar);
        // The page layout's own toolbar is hidden while it is shown inside the pager.
        toolbar.setVisibility(View.GONE);



        btnFloatingCounter = view.findViewById(R.id.btnFloatingCounter);
        txtViewUserComplianceShortDesc = view.findViewById(R.id.txtViewUserComplianceShortDescription);
        txtViewUserComplianceDesc = view.findViewById(R.id.txtViewUserComplianceDescription);
        txtViewUserComplianceSection = view.findViewById(R.id.txtViewUserComplianceSection);
        txtViewUserComplianceReferenceText = view.findViewById(R.id.txtViewUserComplianceReferenceText);
        txtViewUserCompliancePenaltyDesc = view.findViewById(R.id.txtViewUserCompliancePenaltyDesc);
        txtViewUserComplianceSampleLink = view.findViewById(R.id.txtViewUserComplianceSampleFormLink);
        txtViewCompDescTitle = view.findViewById(R.id.txtViewCompDescTitle);
        txtViewCompSecTitle = view.findViewById(R.id.txtViewCompSecTitle);
        txtViewCompRefTitle = view.findViewById(R.id.txtViewCompReferTitle);
        txtViewCompPenaltyTitle = view.findViewById(R.id.txtViewCompPenaltyTitle);
        txtViewCompLinkTitle = view.findViewById(R.id.txtViewCompLinkTitle);
        imgViewDownload = view.findViewById(R.id.action_download);
        imgViewShare = view.findViewById(R.id.action_share);
        imgViewFavourite = view.findViewById(R.id.action_favourite);

        // This call must come after the lookups above, because setData writes through these
        // fields.
        setData(position);

        // The counter background depends on where the page sits. A single page gets the read-more
        // panel; with more pages the first gets next, middle pages get both, and the last gets
        // back. For example, with 3 items, positions 0, 1 and 2 get next, both and back.
        if (arrayListUserCompliances.size() == 1) {
            btnFloatingCounter.setBackground(container.getContext().getDrawable(R.drawable.readmore_panel));

        } else if (arrayListUserCompliances.size() > 1) {
            if (position + 1 == 1) {
                btnFloatingCounter.setBackground(container.getContext().getDrawable(R.drawable.counter_panel_next));
            } else if (position + 1 > 1 && position + 1 < arrayListUserCompliances.size()) {
                btnFloatingCounter.setBackground(container.getContext().getDrawable(R.drawable.counter_panel_both));
            } else if (position + 1 == arrayListUserCompliances.size()) {
                btnFloatingCounter.setBackground(container.getContext().getDrawable(R.drawable.counter_panel_back));

            }
        }

        // The counter shows a 1-based index over the total; for example, position 1 of 3 items
        // reads 2/3.
        String total = String.valueOf(arrayListUserCompliances.size());
        String current = String.valueOf(position + 1);
        btnFloatingCounter.setText(Html.fromHtml(current + "/" + total));

        imgViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The subject holds only the act name, while the body adds the description on a
                // new line.
                share.putExtra(Intent.EXTRA_SUBJECT, "Act name : " + arrayListUserCompliances.get(position).getActName());
                share.putExtra(Intent.EXTRA_TEXT, "Act name : " + arrayListUserCompliances.get(position).getActName() +
                        "\nDescription : " + arrayListUserCompliances.get(position).getDescription());
                // Using the clicked view's context means no stored Context is needed, and the
                // chooser lets the user pick the target app each time.
                v.getContext().startActivity(Intent.createChooser(share, "Share via"));
            }
        });

        imgViewDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fileName = arrayListUserCompliances.get(position).getCompliancesampleform();
                link = arrayListUserCompliances.get(position).getCompliancesampleformpath();

                // If the system downloads UI does not resolve, the click does nothing and shows no
                // message.
                if (isDownloadManagerAvailable(v.getContext()) == true) {

                    // The "no sample form" toast appears whenever the link is empty. If only the
                    // file name is empty, the download is still attempted.
                    if (link.trim().equals("")) {
                        Toast.makeText(v.getContext(), "No Sample form available", Toast.LENGTH_SHORT).show();
                    } else {

                        // Spaces are percent-encoded before Uri.parse; for example, "Sample
                        // Form.pdf" becomes "Sample%20Form.pdf". The file name gets the same
                        // treatment, so the title and saved name keep %20.
                        link = link.replaceAll(" ", "%20");
                        fileName = fileName.replaceAll(" ", "%20");

                        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link.trim()));

                        request.setDescription("File is Downloading....");
                        request.setTitle(fileName);

                        //Allow scanning by media scanner
                        request.allowScanningByMediaScanner();

                        //setNotificationVisibility
                        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        fileName = fileName.replaceAll(" ", "%20").trim();
                        // A null type places the file at the root of the app's external files
                        // directory under the encoded, trimmed name.
                        request.setDestinationInExternalFilesDir(v.getContext(), null, fileName.trim());

                        //getSystemService of manager
                        DownloadManager manager = (DownloadManager) v.getContext().getSystemService(Context.DOWNLOAD_SERVICE);

                        //enqueue Download manager
                        manager.enqueue(request);
                    }
                }
            }
        });


        // The pager needs the view added to the container and returned as the key object, and
        // isViewFromObject relies on them being the same instance.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return arrayListUserCompliances.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public float getPageWidth(int position) {
        // A width below 1 leaves part of the neighbouring page visible at the edge.
        return 0.93f;
    }

    private void setData(int position) {

        // A flag of "1" shows the empty star and any other value the filled one. This icon gets no
        // click handler in this adapter.
        if (arrayListUserCompliances.get(position).getIsMyFavourite().equals("1")) {
            imgViewFavourite.setImageResource(R.drawable.ic_star_empty);
        } else {
            imgViewFavourite.setImageResource(R.drawable.ic_star_filled);
        }


        txtViewUserComplianceReferenceText.setText(arrayListUserCompliances.get(position).getReferencematerialtext());

        txtViewUserCompliancePenaltyDesc.setText(arrayListUserCompliances.get(position).getPenaltydescription());

        txtViewUserComplianceShortDesc.setText(arrayListUserCompliances.get(position).getActName());

        txtViewUserComplianceDesc.setText(arrayListUserCompliances.get(position).getDescription());

        txtViewUserComplianceSection.setText(arrayListUserCompliances.get(position).getSections());

        // The sample link text is parsed as HTML, and LinkMovementMethod makes its anchors respond
        // to taps instead of only being drawn.
        txtViewUserComplianceSampleLink.setText(Html.fromHtml(arrayListUserCompliances.get(position).getSampleformlink()));
        txtViewUserComplianceSampleLink.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Checks whether a launcher activity of the system downloads UI resolves on this device, and
     * treats a non-empty match as available.
     */
    public static boolean isDownloadManagerAvailable(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setClassName("com.android.providers.downloads.ui", "com.android.providers.downloads.ui.DownloadList");
            List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            return list.size() > 0;
        } catch (Exception e) {
            // If the lookup fails, assume the download manager is available
            return true;
        }
    }
}

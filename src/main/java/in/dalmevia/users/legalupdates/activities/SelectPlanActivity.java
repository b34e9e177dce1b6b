/*
 * Builds a plan-selection screen with two horizontal one-row carousels, one corporate and one
 * individual. Both carousels share a single adapter and its list, and this class adds no items to
 * that list. Each carousel is paired with its own overflow page indicator and a snap helper tied
 * to that indicator, so snapping moves the indicator's position. A plan summary dialog fragment
 * opens on first creation. The activity passes itself to the adapter as the click callback, but
 * onNewElementClick does nothing.
 */
package in.dalmevia.users.legalupdates.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cz.intik.overflowindicator.OverflowPagerIndicator;
import cz.intik.overflowindicator.SimpleSnapHelper;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.AdapterSelectPlan;
import in.dalmevia.users.legalupdates.fragments.ItemListDialogFragment;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.modelsclasses.SelectPlanModel;

import java.util.ArrayList;

public class SelectPlanActivity extends AppCompatActivity implements OnNewElementClick {

    //for the plan card lists
    RecyclerView recyclerViewSelectIndividualPlanCard;
    RecyclerView recyclerViewSelectCorporatePlanCard;
    SelectPlanModel selectPlanModel;
    /**
     * One list backs both carousels, so a change to it appears in both once the adapter is
     * notified.
     */
    ArrayList<SelectPlanModel> arrayListSelectPlan;
    RecyclerView.LayoutManager layoutManager,layoutManager1;
    AdapterSelectPlan adapterSelectPlan;
    OverflowPagerIndicator view_pager_IndividualPlanCardIndicator ;
    OverflowPagerIndicator view_pager_CorporatePlanCardIndicator ;
    FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.lay_select_plan_card_activity);
        //toolbar code start
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Select Plan");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(getResources().getColor(R.color.indigo));

        //toolbar code end
        fragmentManager = getSupportFragmentManager();
        recyclerViewSelectCorporatePlanCard=findViewById(R.id.recyclerViewSelectCorporatePlanCard);
        view_pager_CorporatePlanCardIndicator=findViewById(R.id.view_pager_CorporatePlanCardIndicator) ;
        recyclerViewSelectIndividualPlanCard=findViewById(R.id.recyclerViewSelectIndividualPlanCard);
        view_pager_IndividualPlanCardIndicator=findViewById(R.id.view_pager_IndividualPlanCardIndicator) ;

        //for the array list
        arrayListSelectPlan=new ArrayList<>();
        // A staggered grid with span count 1 and horizontal orientation lays the cards out as a
        // single scrolling row.
        layoutManager=new StaggeredGridLayoutManager(1,RecyclerView.HORIZONTAL);
        layoutManager1=new StaggeredGridLayoutManager(1,RecyclerView.HORIZONTAL);

        // The activity is passed as both context and click listener; clicks arrive in
        // onNewElementClick.
        adapterSelectPlan=new AdapterSelectPlan(arrayListSelectPlan,this,this);
        recyclerViewSelectCorporatePlanCard.setLayoutManager(layoutManager);
        recyclerViewSelectCorporatePlanCard.setAdapter(adapterSelectPlan);
        view_pager_CorporatePlanCardIndicator.attachToRecyclerView(recyclerViewSelectCorporatePlanCard);
        // The snap helper holds the indicator so that each snap to a card updates the highlighted
        // dot.
        SimpleSnapHelper snapHelper = new SimpleSnapHelper(view_pager_CorporatePlanCardIndicator);
        snapHelper.attachToRecyclerView(recyclerViewSelectCorporatePlanCard);

        recyclerViewSelectIndividualPlanCard.setLayoutManager(layoutManager1);
        // Reusing one adapter instance keeps both rows showing the same items in the same order.
        recyclerViewSelectIndividualPlanCard.setAdapter(adapterSelectPlan);
        view_pager_IndividualPlanCardIndicator.attachToRecyclerView(recyclerViewSelectIndividualPlanCard);
        SimpleSnapHelper snapHelper1 = new SimpleSnapHelper(view_pager_IndividualPlanCardIndicator);
        snapHelper1.attachToRecyclerView(recyclerViewSelectIndividualPlanCard);
        // A null bundle means a fresh start rather than a recreation after a configuration change.
        if (savedInstanceState == null) {
            ItemListDialogFragment itemListDialogFragment=ItemListDialogFragment.newInstance(1);
            // The plan summary dialog opens on first creation under the tag "PlanSummaryFragment";
            // after a configuration change the fragment manager restores it.
            itemListDialogFragment.show(fragmentManager,"PlanSummaryFragment");
        }


    }

    /**
     * Receives the adapter's card clicks with their position and flag; no action is taken for now.
     */
    @Override
    public void onNewElementClick(int position, int flag) {

    }
}

/*
 * Runs a three-page onboarding pager (location, industry and category preference fragments) with a
 * Continue button that moves forward one page per press and, on the last page, opens the
 * preference summary screen. On creation it copies the email saved under "r_templogindetails" into
 * "r_logindetails" as "REmail", trimmed. The three name lists start empty and are replaced through
 * the public setters. At the final step their current contents travel to the summary screen as
 * intent extras. The button is also held in a public static field, so code outside the activity
 * can reach it while the activity exists.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.fragments.R_Fragment_Category_Preference;
import in.dalmevia.users.legalupdates.fragments.R_Fragment_Industry_Preference;
import in.dalmevia.users.legalupdates.fragments.R_Fragment_Location_Preference;

import java.util.ArrayList;

public class R_SelfOnBoarding_Activity extends AppCompatActivity {

    /**
     * Static, so it refers to the button of the most recently created instance of this activity
     * until that instance is destroyed.
     */
    public static Button btnContinue;
    TabLayout tabLayout;
    ViewPager viewPager;
    SectionsPagerAdapter sectionsPagerAdapter;
    /**
     * Continue step counter from 0 to 2. Each Continue press first sets it to the current page.
     */
    int position = 0;
    /**
     * Empty until a setter swaps in another list; whichever list is held when Continue is pressed
     * on the last page is what the summary screen receives.
     */
    ArrayList<String> arrayListStatesName = new ArrayList<>();
    ArrayList<String> arrayListIndustryNames = new ArrayList<>();
    ArrayList<String> arrayListCategoryName = new ArrayList<>();
    String Email="";
    String DefaultEmail="No Email";
    private SharedPreferences R_TempLoginDetails;
    private SharedPreferences R_LoginDetails;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_selfonboarding_activity_layout);
        R_LoginDetails = getSharedPreferences("r_logindetails", MODE_PRIVATE);
        R_TempLoginDetails = getSharedPreferences("r_templogindetails", MODE_PRIVATE);
        // If "RTEmail" was never stored, the literal "No Email" is read and then written as
        // "REmail", so any later null check on "REmail" sees a value.
        Email =R_TempLoginDetails.getString("RTEmail",DefaultEmail);
        SharedPreferences.Editor editor = R_LoginDetails.edit();
        editor.putString("REmail", Email.trim());
        // commit writes to storage synchronously, so the email is saved before the pager is built.
        editor.commit();
        viewPager = this.findViewById(R.id.selfOnBoard_viewpager);
        tabLayout = this.findViewById(R.id.selfOnBoard_tabLayout);
        btnContinue = this.findViewById(R.id.btnContinue);
        sectionsPagerAdapter =new SectionsPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(sectionsPagerAdapter);

        // Passing true makes the tabs rebuild themselves whenever the adapter's data changes,
        // keeping one tab indicator per page.
        tabLayout.setupWithViewPager(viewPager, true);

        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reading the current page first means swiping is respected: a user who swiped to
                // page 1 and presses Continue lands on page 2, not page 1. The increments below do
                // not affect the next press, because this line resets the value each time.
                position = viewPager.getCurrentItem();
                if (position == 0)
                {
                    viewPager.setCurrentItem(1);
                    position++;

                }
                else if (position == 1)
                {
                    viewPager.setCurrentItem(2);
                    position++;
                }
                else if (position == 2)
                {
                    Intent i = new Intent(R_SelfOnBoarding_Activity.this, R_Preference_Summary_activity.class);
                    // If the summary activity is already on the back stack, the activities above
                    // it are closed and that instance is brought forward.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.putExtra("PrefFlag","Onboard");
                    // ArrayList is Serializable, so each list travels as an extra holding its
                    // contents at the moment of the press.
                    i.putExtra("arraylistStates",arrayListStatesName);
                    i.putExtra("arraylistIndustries",arrayListIndustryNames);
                    i.putExtra("arraylistCategories",arrayListCategoryName);
                    startActivity(i);
                }
            }
        });

        //Set state names(selected state names)
        setSelectedStatePreferences(arrayListStatesName);

        //Set industry names(selected)
        setSelectedIndustryPreferences(arrayListIndustryNames);

        //Set category names(selected)
        setSelectedCategoryPreferences(arrayListCategoryName);



    }

    /**
     * Stores the given list as the selection. The reference is kept without a copy, so later
     * changes by the caller show here.
     */
    public void setSelectedStatePreferences(ArrayList<String> statesSelected){
        arrayListStatesName = statesSelected;
    }

    /**
     * Keeps the caller's list reference, like the state setter, so later changes to that list are
     * seen.
     */
    public void setSelectedIndustryPreferences(ArrayList<String> industiesSelected){
        arrayListIndustryNames = industiesSelected;
    }

    /**
     * Same reference-keeping rule as the other two setters; the summary intent reads whatever list
     * is held at the final press.
     */
    public void setSelectedCategoryPreferences(ArrayList<String> categoriesSelected){
        arrayListCategoryName = categoriesSelected;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onDestroy()
    {
        // Clears the static only if it still holds this instance's button. If a newer instance has
        // already stored its own button, that reference is left alone.
        if (btnContinue == findViewById(R.id.btnContinue))
            btnContinue = null;
        super.onDestroy();
    }


    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for a
     * page, then reuses that fragment. The private constructor is still reachable from the
     * enclosing activity.
     */
    public static class SectionsPagerAdapter extends FragmentPagerAdapter
    {

        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position)
            {
                case 0:
                    return new R_Fragment_Location_Preference();

                case 1:
                    return new R_Fragment_Industry_Preference();

                case 2:
                    return new R_Fragment_Category_Preference();
            }
            // Only positions 0 to 2 produce a fragment; getCount of 3 keeps the pager from asking
            // for any other position.
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        private SectionsPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }


    }
}

/*
 * Backs a ViewPager with a list of fragments built up through addFragment; pages appear in the
 * order they were added.
 */
package in.dalmevia.users.legalupdates.adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragmentList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    /**
     * Add all pages before the adapter is attached, or call notifyDataSetChanged afterwards,
     * because the page count is read from this list.
     */
    public void addFragment(Fragment fragment) {
        fragmentList.add(fragment);
    }
}

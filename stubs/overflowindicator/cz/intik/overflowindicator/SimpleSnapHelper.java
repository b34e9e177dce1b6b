// Stand-in for the OverflowPagerIndicator library's snap helper: tells the indicator which page snapped into place.
package cz.intik.overflowindicator;

import android.view.View;

import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SimpleSnapHelper extends PagerSnapHelper {

    private final OverflowPagerIndicator indicator;

    public SimpleSnapHelper(OverflowPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View view = super.findSnapView(layoutManager);
        if (view != null) {
            indicator.onPageSelected(layoutManager.getPosition(view));
        }
        return view;
    }
}

// Stand-in for the LinearTimer library's view: a bar showing how much of the timer has run.
package io.github.krtkush.lineartimer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class LinearTimerView extends ProgressBar {

    public LinearTimerView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
    }
}

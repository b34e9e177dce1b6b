// Stand-in for the ShowCaseView library's listener: told which target view's guide was dismissed.
package smartdevelop.ir.eram.showcaseviewlib.listener;

import android.view.View;

public interface GuideListener {
    void onDismiss(View view);
}

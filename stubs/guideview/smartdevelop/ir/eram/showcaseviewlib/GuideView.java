// Stand-in for the ShowCaseView library: an overlay over the activity showing a title and text at a target view.
package smartdevelop.ir.eram.showcaseviewlib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import smartdevelop.ir.eram.showcaseviewlib.config.DismissType;
import smartdevelop.ir.eram.showcaseviewlib.config.Gravity;
import smartdevelop.ir.eram.showcaseviewlib.listener.GuideListener;

public class GuideView extends FrameLayout {

    private final View targetView;
    private final GuideListener guideListener;
    private final LinearLayout message;

    private GuideView(Builder builder) {
        super(builder.context);
        targetView = builder.targetView;
        guideListener = builder.guideListener;
        setId(getResources().getIdentifier("guide_view", "id", builder.context.getPackageName()));
        setBackgroundColor(0xB0000000);
        setOnClickListener(view -> dismiss());
        message = new LinearLayout(builder.context);
        message.setOrientation(LinearLayout.VERTICAL);
        message.setBackgroundColor(Color.WHITE);
        message.setClickable(true);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        message.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        message.addView(title);
        TextView content = new TextView(builder.context);
        content.setText(builder.contentText);
        message.addView(content);
        addView(message, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void show() {
        ((ViewGroup) ((Activity) getContext()).getWindow().getDecorView()).addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void updateGuideViewLocation() {
        requestLayout();
    }

    private void dismiss() {
        ((ViewGroup) getParent()).removeView(this);
        if (guideListener != null) {
            guideListener.onDismiss(targetView);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        float x = target[0] - self[0] + (targetView.getWidth() - message.getWidth()) / 2f;
        float y = target[1] - self[1] - message.getHeight();
        message.setTranslationX(Math.max(0, Math.min(x, getWidth() - message.getWidth())));
        message.setTranslationY(y < 0 ? target[1] - self[1] + targetView.getHeight() : y);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String contentText;
        private View targetView;
        private GuideListener guideListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentText(String contentText) {
            this.contentText = contentText;
            return this;
        }

        /**
         * The gravity is ignored in this stub, unlike the ShowCaseView library, which places the
         * message by it.
         */
        public Builder setGravity(Gravity gravity) {
            return this;
        }

        /**
         * The type is ignored in this stub, where any tap on the dim overlay dismisses the guide,
         * unlike the ShowCaseView library, which dismisses as the given type says.
         */
        public Builder setDismissType(DismissType dismissType) {
            return this;
        }

        public Builder setTargetView(View targetView) {
            this.targetView = targetView;
            return this;
        }

        public Builder setGuideListener(GuideListener guideListener) {
            this.guideListener = guideListener;
            return this;
        }

        public GuideView build() {
            return new GuideView(this);
        }
    }
}

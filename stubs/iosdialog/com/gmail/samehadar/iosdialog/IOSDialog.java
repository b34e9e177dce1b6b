// Stand-in for the IOSDialog library: a loading dialog showing a coloured spinner above its title.
package com.gmail.samehadar.iosdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class IOSDialog extends Dialog {

    private IOSDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        int padding = (int) (24 * builder.context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // A plain platform ProgressBar tinted with the spinner colour is drawn here, unlike the
        // IOSDialog library, which draws an iOS-style spinner.
        ProgressBar spinner = new ProgressBar(builder.context);
        spinner.setIndeterminateTintList(ColorStateList.valueOf(builder.spinnerColor));
        layout.addView(spinner);
        TextView title = new TextView(builder.context);
        title.setText(builder.title);
        title.setTextColor(builder.titleColor);
        layout.addView(title);
        setContentView(layout);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(padding / 2f);
        getWindow().setBackgroundDrawable(background);
        setCancelable(builder.cancelable);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private int titleColor = Color.WHITE;
        private int spinnerColor = Color.WHITE;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int color) {
            titleColor = color;
            return this;
        }

        public Builder setTitleColorRes(int colorRes) {
            return setTitleColor(context.getColor(colorRes));
        }

        public Builder setSpinnerColor(int color) {
            spinnerColor = color;
            return this;
        }

        public Builder setSpinnerColorRes(int colorRes) {
            return setSpinnerColor(context.getColor(colorRes));
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public IOSDialog build() {
            return new IOSDialog(this);
        }
    }
}

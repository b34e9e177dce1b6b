// Stand-in for the MultiSelectSpinner library's spinner: a tap opens a dialog to tick items; it shows the chosen names, or the hint text given in its layout.
package com.androidbuts.multispinnerfilter;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;
import java.util.List;

public class MultiSpinnerSearch extends AppCompatSpinner {

    private String hintText;
    private List<KeyPairBoolData> items;
    private SpinnerListener listener;

    public MultiSpinnerSearch(Context context) {
        super(context);
    }

    public MultiSpinnerSearch(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("hintText".equals(attrs.getAttributeName(i))) {
                hintText = attrs.getAttributeValue(i);
            }
        }
    }

    public String getHintText() {
        return hintText;
    }

    /** limit: how many items may be chosen, -1 for any number. */
    public void setItems(List<KeyPairBoolData> items, int limit, SpinnerListener listener) {
        // The limit is ignored in this stub, so any number of items can be ticked, unlike the
        // MultiSelectSpinner library, which enforces it.
        this.items = items;
        this.listener = listener;
        showChosen();
    }

    @Override
    public boolean performClick() {
        if (items == null) return super.performClick();
        String[] names = new String[items.size()];
        boolean[] chosen = new boolean[items.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = items.get(i).getName();
            chosen[i] = items.get(i).isSelected();
        }
        // The dialog has no search box in this stub, unlike the MultiSelectSpinner library's,
        // which filters the list as the user types.
        new AlertDialog.Builder(getContext()).setTitle(hintText)
                .setMultiChoiceItems(names, chosen, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        items.get(which).setSelected(isChecked);
                    }
                })
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        showChosen();
                        listener.onItemsSelected(items);
                    }
                }).show();
        return true;
    }

    private void showChosen() {
        List<String> chosen = new ArrayList<>();
        for (KeyPairBoolData item : items) if (item.isSelected()) chosen.add(item.getName());
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item,
                new String[]{chosen.isEmpty() ? String.valueOf(hintText) : TextUtils.join(", ", chosen)}));
    }
}

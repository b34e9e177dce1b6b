// Stand-in for the MultiSelectSpinner library's listener: told the items once the user has chosen.
package com.androidbuts.multispinnerfilter;

import java.util.List;

public interface SpinnerListener {
    void onItemsSelected(List<KeyPairBoolData> items);
}

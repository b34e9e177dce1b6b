// Stand-in for the Facebook SDK entry point: nothing to set up for the one local account.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    public static void sdkInitialize(Context context) {
    }
}

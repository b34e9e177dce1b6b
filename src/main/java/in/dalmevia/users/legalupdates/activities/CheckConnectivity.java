/*
 * Broadcast receiver that shows a long toast saying whether the connectivity change it received
 * means the connection was lost or is available.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

public class CheckConnectivity extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The default of false means any broadcast without this extra is reported as "Internet
        // Connected".
        boolean noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

        if (noConnectivity) {
            //Toast to display alert message
            Toast.makeText(context, "Internet Connection Lost",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Internet Connected",
                    Toast.LENGTH_LONG).show();
        }
    }

}

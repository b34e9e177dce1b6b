package in.dalmevia.users.legalupdates.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

public class CheckConnectivity extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // The extra is true when the network is lost. So isConnected being true means there is no
        // connectivity.
        boolean isConnected = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);

        if (isConnected) {
            //Toast to display alert message
            Toast.makeText(context, "Internet Connection Lost",
                    Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, "Internet Connected",
                    Toast.LENGTH_LONG).show();
        }
    }

}

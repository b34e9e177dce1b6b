/*
 * Builds sign-in options that request the e-mail address and launches the Google account picker
 * straight from onCreate, without setting any layout. onActivityResult turns the returned intent
 * into an account task and either forwards the account with Provider "Google" and flag 1, or goes
 * to R_Login_Activity when the task did not succeed.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

/**
 * Starts Google sign-in as soon as it is created and passes the account's name and email on to
 * R_verify_user, as R_Facebook_SignIn_Activity does for Facebook.
 */
public class R_Google_SIgnIn_Activity extends AppCompatActivity {
    private static final int RC_SIGN_IN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        startActivityForResult(GoogleSignIn.getClient(this, gso).getSignInIntent(), RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // getSignedInAccountFromIntent returns a task that is already complete, so isSuccessful
        // can be checked at once; a cancelled picker yields an unsuccessful task.
        Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
        if (task.isSuccessful()) {
            GoogleSignInAccount account = task.getResult();
            Intent intent = new Intent(R_Google_SIgnIn_Activity.this, R_verify_user.class);
            // Given and family names can be null for some accounts and are passed on as they are.
            intent.putExtra("FirstName", account.getGivenName());
            intent.putExtra("LastName", account.getFamilyName());
            intent.putExtra("Email", account.getEmail());
            intent.putExtra("Provider", "Google");
            intent.putExtra("flag", 1);
            startActivity(intent);
        } else {
            // A cancelled or failed sign-in returns to R_Login_Activity.
            startActivity(new Intent(R_Google_SIgnIn_Activity.this, R_Login_Activity.class));
        }
    }
}

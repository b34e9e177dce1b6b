/*
 * Shows the newsletter search layout; onCreate only sets the content view and adds no other
 * behaviour.
 */
package in.dalmevia.users.legalupdates.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import in.dalmevia.users.legalupdates.R;

public class R_Newsletter_Search_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_newsletter_search_layout);
    }
}

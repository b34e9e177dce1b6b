/*
 * Declares an activity with no members, so all its behavior comes from AppCompatActivity.
 */
package in.dalmevia.users.legalupdates.activities;

import androidx.appcompat.app.AppCompatActivity;

public class R_Facebook_Page extends AppCompatActivity {
}

/*
 * Runs the main dashboard screen after login: a toolbar with a search field, a side drawer, a
 * bottom navigation bar and a six-page ViewPager. The bottom-bar listener and onPageSelected keep
 * the pages and the bottom items in step. onCreate copies login data from the loginNotification
 * preferences into static fields, and the email and token from there drive the Volley requests for
 * notifications and for a fresh access token. The unread count goes from the notification response
 * into the notificationCount preferences, and invalidateOptionsMenu makes onCreateOptionsMenu
 * redraw the toolbar bell badge from that stored value. All requests share one queue, which
 * onDestroy stops along with ScheduledService, the service that onCreate starts.
 */
package in.dalmevia.users.legalupdates.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.adapters.ActSummaryAdapter;
import in.dalmevia.users.legalupdates.adapters.ViewPagerAdapter;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.fragments.FragmentDashboard;
import in.dalmevia.users.legalupdates.fragments.FragmentMyActs;
import in.dalmevia.users.legalupdates.fragments.FragmentNewsSection;
import in.dalmevia.users.legalupdates.fragments.FragmentNewsletter;
import in.dalmevia.users.legalupdates.fragments.FragmentsDailyUpdates;
import in.dalmevia.users.legalupdates.fragments.R_Fragment_News_Section_Pager;
import in.dalmevia.users.legalupdates.modelsclasses.DashboardNotification;
import in.dalmevia.users.legalupdates.modelsclasses.DashboardNotificationCount;
import in.dalmevia.users.legalupdates.modelsclasses.DateToken;
import in.dalmevia.users.legalupdates.services.ScheduledService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

////////////////////  THIS IS A DASHBOARD ACTIVITY.//////////////////////

public class HorizontalNtbActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    TextView txtViewNavHeader,txViewProfile;
    /**
     * Static, so other classes can read the token and the profile name copied from preferences in
     * onCreate; each is null if that key was never saved.
     */
    public static String Token1,ProfileName;
    FragmentDashboard fragmentDashboard;
    /**
     * Shown in the drawer header; it is read from the "lemail" key, which is separate from the
     * "email" key that the requests use.
     */
    public static String LoginEmail;
    DashboardNotificationCount dashboardNotificationCount;
    RecyclerView.LayoutManager layoutManager;
    ArrayList<DashboardNotification> dashboardNotificationArrayList;
    RecyclerView mShowSummaryRecyclerView;
    FragmentMyActs fragmentMyActs;
    ActSummaryAdapter actSummaryAdapter;
    FragmentsDailyUpdates fragmentsDailyUpdates;
    private SharedPreferences notificationCount,loginNotification;
    /**
     * EmailId must be non-null by the time getDashboardNotification and sendRequestToServer run,
     * because both call trim on it to build their URLs.
     */
    public static String rollid,EmailId;
    /**
     * Holds the unread count that the bell badge shows; buildCounterDrawable overwrites it from
     * preferences each time the menu is built.
     */
    int notification_Count;
    DateToken dateToken;
    /**
     * Static and reset to zero at the start of every notification load, so it counts only the
     * unread items in the latest response.
     */
    public static int Count;
    EditText edtSearch;
    private SharedPreferences updatelogin;
    BottomNavigationView bottomNavigationView;
    /**
     * The bottom item checked by the last onPageSelected call, so the next page change can uncheck
     * it; null until the first page change.
     */
    MenuItem prevMenuItem;
    FragmentNewsletter fragmentNewsletter;
    /**
     * Static, so code outside this activity can reach the same pager; the page indices it uses are
     * fixed by setupViewPager.
     */
    public static ViewPager viewpager;
    FragmentNewsSection fragmentNewsSection;
    FragmentManager fragmentManager;
    /**
     * Set in onStop and read in onRestart to decide whether to reload the notifications and the
     * dashboard fragment.
     */
    private boolean shouldRefreshOnResume = false;
    /**
     * The header name under which getDashboardNotification sends Token1.
     */
    public static final String authorization = "Authorization";
    RequestQueue requestQueue;
    /**
     * Copied from the "shouldback" extra of the launching intent on every onResume; page selection
     * from extras happens only when it is true.
     */
    private boolean shouldback = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must contain the toolbar, nav_view, drawer_layout, navigation and viewpager
        // ids that onCreate, onBackPressed and onNavigationItemSelected look up.
        setContentView(R.layout.researcher_layout);

//Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        edtSearch = toolbar.findViewById(R.id.edtSearch);
        toolbar.setTitleTextColor(getResources().getColor(R.color.indigo));
        toolbar.setElevation(0);
        // getSupportActionBar is non-null only after setSupportActionBar, so these calls must stay
        // below it.
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        getSupportActionBar().setElevation(0);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        fragmentManager=getSupportFragmentManager();

            fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {

                }
            });


        // Three separate preference files: login details, a flag store and the last unread
        // notification count that the bell badge reads.
        loginNotification = getSharedPreferences("loginNotification", Context.MODE_PRIVATE);
        updatelogin = getSharedPreferences("updatelogin", Context.MODE_PRIVATE);
        notificationCount = getSharedPreferences("notificationCount", Context.MODE_PRIVATE);
        // getString returns the null default when the user never logged in or after logout has
        // cleared the file.
        rollid = loginNotification.getString("role", null);
        EmailId = loginNotification.getString("email", null);

        Token1 = loginNotification.getString("token", null);
        ProfileName = loginNotification.getString("name", null);
        LoginEmail = loginNotification.getString("lemail", null);
        dashboardNotificationArrayList = new ArrayList<>();

//       Navigation Drawer
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View headerView = navigationView.getHeaderView(0);
        txtViewNavHeader = headerView.findViewById(R.id.nav_header_textView);
        // setText takes null and shows an empty header line when no "lemail" was stored.
        txtViewNavHeader.setText(LoginEmail);
        txViewProfile = headerView.findViewById(R.id.nav_header_textViewname);
        txViewProfile.setText(ProfileName);

        txViewProfile.setTypeface(txViewProfile.getTypeface(), Typeface.BOLD);

        // The search field works only as a button: a tap opens DashboardSearchActivity, and the
        // text is never read here.
        edtSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(HorizontalNtbActivity.this, DashboardSearchActivity.class);
                startActivity(intent);

            }
        });

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);

        Drawable myDrawable = ResourcesCompat.getDrawable(getResources(),R.drawable.ic_clear_all_white_36dp,getTheme());

        // The toggle listens to drawer slides, but with its drawer indicator turned off the
        // toolbar shows the hamburger icon, and taps on it go to the navigation click listener
        // below.
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this,drawer,toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        toggle.setHomeAsUpIndicator(R.drawable.hamburger_menu);
        toggle.setDrawerIndicatorEnabled(false);

        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // Opens or closes the drawer depending on whether any part of it is visible, so a tap
        // during a slide closes it.
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (drawer.isDrawerVisible(GravityCompat.START)) {
                    drawer.closeDrawer(GravityCompat.START);
                } else {
                    drawer.openDrawer(GravityCompat.START);
                }

            }
        });


        //Initializing BottomNavigationView
        bottomNavigationView =  findViewById(R.id.navigation);

        //Initializing viewPager
        viewpager = findViewById(R.id.viewpager);


        BottomNavigationViewHelper.disableShiftMode(bottomNavigationView);


        // Maps the five bottom items to pages 0 to 4 and sets the matching title; returning true
        // marks the tapped item as selected, and false leaves the selection as it was for any
        // other id.
        bottomNavigationView.setOnNavigationItemSelectedListener(
                new BottomNavigationView.OnNavigationItemSelectedListener() {
                    @Override
                    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                        int id = item.getItemId();
                        if (id == R.id.navigation_home) {
                                viewpager.setCurrentItem(0);
                                getSupportActionBar().setTitle("Home");


                                return true;
                        } else if (id == R.id.navigation_dailyUpdates) {
                                viewpager.setCurrentItem(1);

                                getSupportActionBar().setTitle("Updates");


                                return true;
                        } else if (id == R.id.navigation_ActCompliance) {
                                viewpager.setCurrentItem(2);

                                getSupportActionBar().setTitle("News");

                                return true;
                        } else if (id == R.id.navigation_myact) {
                                viewpager.setCurrentItem(3);

                                getSupportActionBar().setTitle("My Acts");


                                return true;
                        } else if (id == R.id.navigation_watchList) {
                                viewpager.setCurrentItem(4);

                                getSupportActionBar().setTitle("Newsletter");

                                // Besides switching to Newsletter, this item anchors a popup menu
                                // on its own view.
                                PopupMenu popupMenu = new PopupMenu(HorizontalNtbActivity.this, HorizontalNtbActivity.this.findViewById(R.id.navigation_watchList));

                                // force the popup to show item icons
                                try{
                                    // Looks for a declared field named "mPopup" and calls
                                    // setForceShowIcon(true) on the object it holds, so that item
                                    // icons appear; if the field or method is missing, the
                                    // exception is printed and the popup shows without icons.
                                    Field[] fields = popupMenu.getClass().getDeclaredFields();
                                    for (Field field : fields) {
                                        if ("mPopup".equals(field.getName())) {
                                            field.setAccessible(true);
                                            Object menuPopupHelper = field.get(popupMenu);
                                            Class<?> classPopupHelper = Class.forName(menuPopupHelper.getClass().getName());
                                            Method setForceIcons = classPopupHelper.getMethod("setForceShowIcon", boolean.class);
                                            setForceIcons.invoke(menuPopupHelper, true);
                                            break;
                                        }
                                    }
                                } catch (Exception mException) {
                                    mException.printStackTrace();
                                }


                                MenuInflater inflater = popupMenu.getMenuInflater();
                                 int GroupID=0;
                                 int ItemId=1;
                                  int OrderId=0;
                                // The "User" item is added before the menu resource is inflated,
                                // so it is item 0 and its icon can be set by position; the
                                // inflated items follow it.
                                popupMenu.getMenu().add(GroupID, ItemId, OrderId, "User");
                                popupMenu.getMenu().getItem(0).setIcon(R.drawable.user);

                                inflater.inflate(R.menu.menu_more_profile_options, popupMenu.getMenu());

                                // Each popup item only shows a toast with its title; none of them
                                // opens a screen.
                                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                    @Override
                                    public boolean onMenuItemClick(MenuItem item) {
                                        Toast.makeText(getApplicationContext(), "You Clicked : " + item.getTitle(), Toast.LENGTH_SHORT).show();
                                        return true;
                                    }
                                });
                                popupMenu.show();
                                return true;
                        }

                        return false;
                    }
                }
        );


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 5 has no bottom item, so this early return keeps the checked item and
                // prevMenuItem unchanged and stops getItem from being called with 5.
                if (position == 5) {
                    getSupportActionBar().setTitle("News");
                    return;
                }

                // On the first page change prevMenuItem is still null, so Home, which the bar
                // checks at start, is unchecked instead.
                if (prevMenuItem != null) {
                    prevMenuItem.setChecked(false);
                } else {
                    bottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                if (position == 0) {

                    getSupportActionBar().setTitle("Home");

                    bottomNavigationView.getMenu().getItem(position).setChecked(true);
                } else if (position == 1) {

                    getSupportActionBar().setTitle("Updates");

                    bottomNavigationView.getMenu().getItem(position).setChecked(true);
                } else if (position == 2) {


                    getSupportActionBar().setTitle("News");

                    bottomNavigationView.getMenu().getItem(position).setChecked(true);
                } else if (position == 3) {


                    getSupportActionBar().setTitle("My Acts");

                    bottomNavigationView.getMenu().getItem(position).setChecked(true);
                }else if ((position == 4)) {

                    getSupportActionBar().setTitle("Newsletter");
                    bottomNavigationView.getMenu().getItem(position).setChecked(true);

                }

                // For pages 0 to 4 the bottom item index equals the page index; for example,
                // swiping to page 3 checks My Acts and stores it as prevMenuItem.
                bottomNavigationView.getMenu().getItem(position).setChecked(true);
                prevMenuItem = bottomNavigationView.getMenu().getItem(position);

                }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The pager gets its adapter only after both listeners are set, and the first notification
        // load comes after that.
        setupViewPager(viewpager);
        getDashboardNotification();

        Intent service = new Intent(this, ScheduledService.class);
        startService(service);


        getAuthorization();
    }

    private void getDashboardNotification() {
        Count = 0;

        // GET with the encoded, trimmed email and a notification type of -1; for example, an email
        // with surrounding spaces is trimmed before encoding.
        String url_notification = DalmeviaConstants.BaseUrl + "/Data/getNotificationData?Email=" + Uri.encode(EmailId.trim()) + "&ddlNotificationType=-1";
        JsonArrayRequest jsonArrayRequest_notification = new JsonArrayRequest(Request.Method.GET, url_notification,
                null, new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        // Each element becomes one DashboardNotification; if a key is missing,
                        // that element is printed and skipped, but when only UpdatedOn or ID is
                        // missing, its unread flag has already been counted.
                        for (int i = 0; i < response.length(); i++) {
                            DashboardNotification dashboardNotification = new DashboardNotification();
                            try {
                                JSONObject jsonObject_notification = response.getJSONObject(i);

                                dashboardNotification.setActID(jsonObject_notification.getString("ActID"));
                                dashboardNotification.setComplianceID(jsonObject_notification.getString("ComplianceID"));
                                dashboardNotification.setNotificationID(jsonObject_notification.getString("NotificationID"));
                                dashboardNotification.setUserID(jsonObject_notification.getString("UserID"));
                                dashboardNotification.setType(jsonObject_notification.getString("Type"));
                                dashboardNotification.setRemark(jsonObject_notification.getString("Remark"));
                                dashboardNotification.setRead(jsonObject_notification.getBoolean("IsRead"));

                                // For example, three elements with IsRead false, true, false leave
                                // Count at 2.
                                if(!dashboardNotification.getRead()) {
                                    Count++;
                                }

                                dashboardNotification.setUpdatedOn(jsonObject_notification.getString("UpdatedOn"));
                                dashboardNotification.setID(jsonObject_notification.getString("ID"));

                                dashboardNotificationArrayList.add(dashboardNotification);

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The count goes to the field, to the notificationCount preferences and to
                        // a menu rebuild; onCreateOptionsMenu reads the preferences, so the commit
                        // is what the badge relies on.
                        dashboardNotificationCount  = new DashboardNotificationCount();
                        dashboardNotificationCount.setNotificationCount(Count);
                        notification_Count=Count;
                        invalidateOptionsMenu();
                        SharedPreferences.Editor editor = notificationCount.edit();
                        editor.putInt("notificationCount",Count);
                        editor.commit();

                    }
                }, new Response.ErrorListener() {
            // A failed request leaves the list, the count and the stored badge value as they were.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<>();
                // Token1 is the value read in onCreate; a token that sendRequestToServer later
                // saves reaches only the preferences.
                map.put(HorizontalNtbActivity.authorization, Token1);
                return map;
            }
        };
        // A 25 second timeout with zero retries, so each load makes a single attempt.
        jsonArrayRequest_notification.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The queue is created on the first request and reused by later ones.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(HorizontalNtbActivity.this);
        }
        requestQueue.add(jsonArrayRequest_notification);
    }


    /**
     * The order of addFragment calls fixes the page indices 0 to 5. Both the bottom navigation
     * switch and onPageSelected use these indices by number, so reordering pages here means
     * changing both. Page 5, the filtered news list, lies past the five bottom items and is
     * reached by swiping on from Newsletter.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        fragmentDashboard = new FragmentDashboard();
        fragmentMyActs = new FragmentMyActs();
        fragmentsDailyUpdates = new FragmentsDailyUpdates();
        fragmentNewsletter = new FragmentNewsletter();
        fragmentNewsSection = new FragmentNewsSection();
        R_Fragment_News_Section_Pager r_fragmentNewsSection = new R_Fragment_News_Section_Pager();
        adapter.addFragment(fragmentDashboard);
        adapter.addFragment(fragmentsDailyUpdates);
        adapter.addFragment(r_fragmentNewsSection);
        adapter.addFragment(fragmentMyActs);
        adapter.addFragment(fragmentNewsletter);
        adapter.addFragment(fragmentNewsSection);

        viewPager.setAdapter(adapter);
    }

    /**
     * Drawer items open other screens; the dashboard item starts another instance of this
     * activity, and every branch ends by closing the drawer and returning true.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_dashboard) {

            startActivity(new Intent(this,HorizontalNtbActivity.class));
        } else if (id == R.id.nav_mywatchlist) {
            startActivity(new Intent(this, R_Newsletter_Activity.class));
        }  else if (id == R.id.nav_mydownloads) {
            startActivity(new Intent(this, R_Legal_Details_Activity.class));

        }
        else if (id == R.id.nav_chat) {
            startActivity(new Intent(this, R_Search_Listing_Activity.class));

        }
        else if (id == R.id.nav_terms) {
            // The "Tab" extra of 3 tells the target screen which tab to open.
            Intent intent = new Intent(this, R_DashboardHome_Menu_Activity.class).putExtra("Tab", 3);
            startActivity(intent);


        } else if (id == R.id.nav_aboutus) {
            startActivity(new Intent(this, AboutUs.class));


        } else if (id == R.id.nav_logout) {

            // Logout asks for confirmation; Cancel only dismisses the dialog, and nothing is
            // cleared.
            AlertDialog.Builder builder=new AlertDialog.Builder(this);
            builder.setTitle("Logout?")
                    .setMessage("Do you want to Logout?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Toast.makeText(HorizontalNtbActivity.this, "Logged out successfully", Toast.LENGTH_SHORT).show();

                            // Removes the stored role, email, token and name, and the newer
                            // screens' "REmail", before returning to the login screen.
                            SharedPreferences.Editor editor = loginNotification.edit();
                            editor.clear();
                            editor.commit();
                            getSharedPreferences("r_logindetails", MODE_PRIVATE).edit().remove("REmail").commit();

                            Intent intent = new Intent(HorizontalNtbActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            // finish current activity
                            Intent stopIntent = new Intent(HorizontalNtbActivity.this, ScheduledService.class);
                            stopService(stopIntent);
                            finish();
                            startActivity(intent);

                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
            builder.create();
            builder.show();

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Runs at first display and again after each invalidateOptionsMenu, so the badge is
        // rebuilt from the latest stored count.
        getMenuInflater().inflate(R.menu.notification, menu);
        final MenuItem menuItem = menu.findItem(R.id.notification_home);

        // The bell icon is a bitmap drawn from a layout, not a plain drawable, so the number is
        // part of the image.
        menuItem.setIcon(buildCounterDrawable(notification_Count, R.drawable.ic_notification_icon));
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {

                Intent intent = new Intent(HorizontalNtbActivity.this, R_NotificationActivity.class);
                startActivity(intent);
                return true;
            }
        });
        return true;
    }

    /**
     * Inflates the badge layout over the given background, measures it with no size limits, lays
     * it out at its measured size and copies its drawing cache into a bitmap drawable.
     */
    private Drawable buildCounterDrawable(int count, int backgroundImageId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.counter_menuitem_layout, null, false);
        view.setBackgroundResource(backgroundImageId);

        TextView textView = view.findViewById(R.id.count);

        // the displayed count is read from preferences, not from the argument
        notification_Count = notificationCount.getInt("notificationCount",0);

        textView.setText("" + notification_Count);


        // The view is never attached to a window, so it must be measured and laid out by hand
        // before it can be drawn; otherwise its size would be zero.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.setDrawingCacheEnabled(true);
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // The bitmap is taken from the cache before the cache is turned off, and the drawable
        // wraps that bitmap.
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);

        return new BitmapDrawable(getResources(), bitmap);
    }

    /**
     * Back first closes an open drawer; with an empty fragment back stack it returns to the Home
     * page instead of leaving, so back never finishes this activity from here.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            int backStackCount= getSupportFragmentManager().getBackStackEntryCount();
            if(backStackCount==0){
                viewpager.setCurrentItem(0);

            }else{

              if(backStackCount==1){

                  // With exactly one back-stack entry, onResume runs first so that the shouldback
                  // extras can reselect a page, and then the stack is popped.
                  onResume();
                  getSupportFragmentManager().popBackStack();

              }
                getSupportFragmentManager().popBackStack();
            }

        }



    }


    @Override
    protected void onDestroy() {//close app
        // The service and the request queue are stopped only after the superclass call, and the
        // queue only if a request ever created it.
        super.onDestroy();

        Intent serviceIntent = new Intent(this, ScheduledService.class);
        stopService(serviceIntent);
        if (requestQueue != null) {
            // Stopping the queue halts its dispatchers, so no queued request is processed after
            // the activity is gone.
            requestQueue.stop();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


         Intent i=getIntent();

         // The "position" extra is not a page index: 1 opens My Acts on page 3, 2 opens Updates on
         // page 1, 3 opens Newsletter on page 4, and 4 opens News on page 2; any other value,
         // including the default 0, changes nothing.
         int position=i.getIntExtra("position",0);
         shouldback=i.getBooleanExtra("shouldback",false);

     if(shouldback)  {

         if (position == 1) {

             getSupportActionBar().setTitle("My Acts");
             // The bottom item is checked at the extra's own index, not at the page index that is
             // selected next.
             bottomNavigationView.getMenu().getItem(position).setChecked(true);
             viewpager.setCurrentItem(3);

         } else if (position == 2) {
             getSupportActionBar().setTitle("Updates");
             bottomNavigationView.getMenu().getItem(position).setChecked(true);
             viewpager.setCurrentItem(1);

         } else if (position == 3) {
             getSupportActionBar().setTitle("Newsletter");
             bottomNavigationView.getMenu().getItem(position).setChecked(true);
             viewpager.setCurrentItem(4);

         } else if (position == 4) {
             getSupportActionBar().setTitle("News");
             bottomNavigationView.getMenu().getItem(position).setChecked(true);
             viewpager.setCurrentItem(2);

         }


     }

    }

    @Override
    protected void onStop() {
        super.onStop();
        shouldRefreshOnResume = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Each return to this screen first asks the server for a fresh access token and redraws
        // the bell from the stored count.
        sendRequestToServer();
        invalidateOptionsMenu();
        // onRestart only follows onStop, so this flag is always true here. This instance loads the
        // bell count and the dashboard again, so no new instance is started.
        if (shouldRefreshOnResume) {
            getDashboardNotification();
            // Detaching and attaching the dashboard fragment destroys and rebuilds its view, so it
            // reloads its content; commitAllowingStateLoss lets this commit run even after the
            // state has been saved.
            getSupportFragmentManager().beginTransaction().detach(fragmentDashboard).attach(fragmentDashboard).commitAllowingStateLoss();

    }

    }


    public void sendRequestToServer(){
        // POST with the trimmed, encoded email in the query and no body or extra headers.
        String url = DalmeviaConstants.BaseUrl + "/data/SetPinToken?Email=" + Uri.encode(EmailId.trim());
        final JsonArrayRequest jsonArrayRequest_setpintokem = new JsonArrayRequest(Request.Method.POST,url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Every element is parsed into a new DateToken; the first element with a missing
                // or mistyped key ends the handler, and nothing is saved.
                for (int i = 0; i < response.length(); i++) {
                    dateToken = new DateToken();
                    try {
                        JSONObject  jsonObject_setpintokem = response.getJSONObject(i);
                        dateToken.setStatus(jsonObject_setpintokem.getBoolean("status"));
                        dateToken.setDifferenceDate(jsonObject_setpintokem.getInt("DifferenceDate"));
                        dateToken.setUpdatedChangePassword(jsonObject_setpintokem.getString("UpdatedChangePassword"));
                        dateToken.setSetAccessToken(jsonObject_setpintokem.getString("setAccessToken"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // An empty array leaves dateToken unset for this response, so the handler returns
                // before reading it.
                if (response.length() == 0) {
                    return;
                }
                // Only the token from the last array element is kept, under "token" in the
                // loginNotification preferences that onCreate reads.
                String token=dateToken.getSetAccessToken();
                SharedPreferences.Editor editor1 = loginNotification.edit();
                editor1.putString("token", dateToken.getSetAccessToken());

                editor1.commit();


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // A 20 second timeout with zero retries, so a slow or failed call is dropped silently.
        jsonArrayRequest_setpintokem.setRetryPolicy(new DefaultRetryPolicy(20000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(HorizontalNtbActivity.this);
        }
        requestQueue.add(jsonArrayRequest_setpintokem);
    }


    /**
     * Sends a single GET to a fixed authorization address; both listeners are empty, so the result
     * has no effect on this screen.
     */
    private void getAuthorization() {
        String authorization_url = "https://www.linkedin.com/oauth/v2/authorization?response_type=code&client_id=YOUR_LINKEDIN_CLIENT_ID&redirect_uri=http://localhost:8000/oauth/complete/linkedin-oauth2/&scope=r_liteprofile%20r_emailaddress%20w_member_social";

        StringRequest stringRequest = new StringRequest(Request.Method.GET, authorization_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


        // Same single-attempt, 20 second policy and shared queue as sendRequestToServer.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,0,DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(HorizontalNtbActivity.this);
        }
        requestQueue.add(stringRequest);



    }
}

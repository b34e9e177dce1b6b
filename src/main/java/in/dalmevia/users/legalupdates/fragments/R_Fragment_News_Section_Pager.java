/*
 * Shows news cards in a swipeable pager, loads them from a server one page at a time, and offers a
 * filter dialog that narrows results by category and start date. onCreateView reads the stored
 * email and decrypted token, attaches an adapter over the shared list arrayListRNewsSection, and
 * requests page 1 and the state list. getNews appends each response page to that list, and
 * onPageScrolled asks for the next page near the end. Filter choices are kept in fields between
 * dialog openings and are only sent when Apply resets pageNumber to 1 and calls getNews. A
 * bookmark tap flips the card's flag first and then calls addBookmark or deletBookmark, whose
 * error listeners undo the flip through bookmarkFailed.
 */
package in.dalmevia.users.legalupdates.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.login.LoginManager;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import in.dalmevia.users.legalupdates.ConstantValues;
import in.dalmevia.users.legalupdates.R;
import in.dalmevia.users.legalupdates.activities.R_DashboardHome_Menu_Activity;
import in.dalmevia.users.legalupdates.activities.R_Login_Activity;
import in.dalmevia.users.legalupdates.activities.R_NewsWebDetailsActivity;
import in.dalmevia.users.legalupdates.adapters.R_Adapter_News_Section_Pager;
import in.dalmevia.users.legalupdates.constants.DalmeviaConstants;
import in.dalmevia.users.legalupdates.interfaces.OnNewElementClick;
import in.dalmevia.users.legalupdates.interfaces.OnNewItemClick;
import in.dalmevia.users.legalupdates.modelsclasses.R_Categories_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_NewsSection_Model;
import in.dalmevia.users.legalupdates.modelsclasses.R_States_Model;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to the adapter twice, once for each callback interface it implements, and
 * registers itself as the pager's page listener so that onPageScrolled can drive paging.
 */
public class R_Fragment_News_Section_Pager extends Fragment implements ViewPager.OnPageChangeListener, OnNewElementClick, OnNewItemClick {
    ViewPager viewPager;
    R_Adapter_News_Section_Pager r_adapter_news_section_pager;
    R_NewsSection_Model r_newsSection_model;
    /**
     * The six category icons are reassigned to fresh views each time the filter dialog opens, so
     * the handlers always act on the dialog that is currently showing.
     */
    ImageView btnFloatingfilter, r_imgViewBookmark, r_imgViewFin, r_imgViewHR, r_imgViewComm, r_imgViewCorp, r_imgViewEHS, r_imgViewReg;

    /**
     * Like the icons, these buttons belong to the most recently inflated filter dialog and are
     * replaced on every opening.
     */
    Button r_txtViewApplyFilters, r_txtViewClearAllFilters, LastSevenDate, LastThirtyDate, LastNintyDate, btnAllDatesPeriod;
    ProgressBar progressBarNews;
    /**
     * Backing list shared with the adapter. getNews appends to it, Apply clears it, and every
     * position passed to the click callbacks is an index into it.
     */
    ArrayList<R_NewsSection_Model> arrayListRNewsSection;
    /**
     * Copied from the response's metadata object. Only total is shown on screen, after grouping
     * its digits.
     */
    String status_code, total, page;
    TextView r_txtViewShowingResult, mTextViewComplianceCategories;
    /**
     * Assigned from the latest filter dialog before getCategories runs, because the category
     * response toggles this view and the label below it.
     */
    RecyclerView mR_RecyclerViewCategoryFilter;
    R_Categories_Model r_categories_model;
    ArrayList<R_States_Model> arrayListStates;
    String[] arrayCategories;
    /**
     * Each flag is 0 or 1 and mirrors whether its category name is in arrayListSelectedCategories.
     * They outlive the dialog, so reopening it can redraw the ticks.
     */
    int clickFlagFin = 0, clickFlagHr = 0, clickFlagCom = 0, clickFlagCor = 0, clickFlagEhs = 0, clickFlagReg = 0;
    String url = "";

    /**
     * Index 0 holds a fixed prompt, and getStates appends the server's state names after it.
     */
    ArrayList<String> arrayListStatesName = new ArrayList<>();
    /**
     * Holds category names in the order they were ticked. Apply joins them with commas into
     * selectedCategory, so ticking Labour and then EHS gives "Labour,EHS".
     */
    List<String> arrayListSelectedCategories = new ArrayList();
    String selectedCategory = "";
    String selectedState = "";
    /**
     * startDate is the yyyyMMdd value sent as Start. SevenDate, ThirtyDate and NintyDate record
     * which preset chip produced it. Each chip click blanks the other two, so at most one of them
     * is non-empty.
     */
    String startDate = "", endDate = "", NowDate = "", SevenDate = "", ThirtyDate = "", NintyDate = "", AllDate = "";
    /**
     * One-based page index sent to the server. It is set to 1 on creation and on Apply, and
     * onPageScrolled raises it by one before each further request.
     */
    int pageNumber = 1;
    /**
     * True from the start of getNews until its response or error arrives. onPageScrolled checks it
     * so that only one page request is in flight at a time.
     */
    boolean isLoading = false;
    ArrayList<R_Categories_Model> arrayListCategories;
    /**
     * Private preferences file "r_logindetails". It holds the email, the encrypted token and the
     * skip-login flag, and Register Now clears all of it.
     */
    private SharedPreferences R_LoginDetails;
    String Email = "", AuthToken = "";
    String DefaultEmail = "No Email", DefaultToken = "Empty Token";
    String msg = "";
    /**
     * Created by whichever request method runs first. Each of the five request methods reuses it,
     * and onDestroy stops it.
     */
    RequestQueue requestQueue;
    String bookmarkCount = "";
    IOSDialog categoriesDialog;
    /**
     * Set by onNewElementClick just before addBookmark or deletBookmark runs. Those methods copy
     * both values into the request body at once, so a later tap cannot change a request already
     * queued.
     */
    String infoType = "", infoId = "";
    /**
     * Equals 1 when the stored "skipLogin" int is 1. In that case the bookmark icon and every card
     * action open the sign-up dialog instead.
     */
    int flagSkipLogin = 0;

    ArrayList<String> arrayListCategoriesName = new ArrayList<>();

    public static final String authorization = "Authorization";

    /**
     * Credentials are read before any request is built, because getNews, getStates and the
     * bookmark calls read Email and AuthToken when they run. The adapter is attached before
     * getNews, so its response has an adapter to notify.
     */
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.r_news_section_layout, container, false);
        R_LoginDetails = getContext().getSharedPreferences("r_logindetails", Context.MODE_PRIVATE);
        // Falls back to DefaultEmail when no "REmail" key is stored. The requests then trim and
        // send that text as the Email field.
        Email = R_LoginDetails.getString("REmail", DefaultEmail);
        try {
            // The stored token is decrypted through ConstantValues.decryptT. If any of the
            // exceptions caught below is thrown, only the stack trace is printed and AuthToken
            // keeps its initial value for every Authorization header.
            String encryptedToken = R_LoginDetails.getString("RToken", DefaultToken);
            AuthToken = new ConstantValues().decryptT(encryptedToken, "DECRYPTION_KEY_PLACEHOLDER");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (InvalidAlgorithmParameterException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Read once at view creation. Changing the preference later has no effect until the view
        // is created again.
        flagSkipLogin = R_LoginDetails.getInt("skipLogin", 0);
        // Built once here. Each getCategories call shows it and dismisses it on success, on error
        // and after a parse failure.
        categoriesDialog = new IOSDialog.Builder(getContext())
                .setTitle("Loading Categories")
                .setTitleColorRes(R.color.white)

                .setSpinnerColorRes(R.color.white)

                .build();
        // The sign-in client is built here so that Register Now in the sign-up dialog can call
        // signOut on it.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(getContext(), gso);
        viewPager = v.findViewById(R.id.view_pager);
        btnFloatingfilter = v.findViewById(R.id.btnFloatingfilter);
        progressBarNews = v.findViewById(R.id.progressBarNews);
        r_txtViewShowingResult = v.findViewById(R.id.r_txtViewShowingResult);
        r_imgViewBookmark = v.findViewById(R.id.r_imgViewBookmark);

        arrayListRNewsSection = new ArrayList<>();
        arrayListStates = new ArrayList<>();
        arrayListStatesName.add("Select your State");
        // The adapter receives the same list instance, so items appended by getNews appear once
        // notifyDataSetChanged is called.
        r_adapter_news_section_pager = new R_Adapter_News_Section_Pager(arrayListRNewsSection, this, this);
        viewPager.setAdapter(r_adapter_news_section_pager);

        // setPageMargin takes pixels, so 12 is a fixed pixel gap between cards. Turning off
        // padding clipping lets neighbouring cards draw inside the pager's padding.
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(12);
        viewPager.addOnPageChangeListener(this);


        r_imgViewBookmark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Users who skipped login get the sign-up prompt. Everyone else opens the
                // dashboard activity with the extra "Tab" set to 3.
                if (flagSkipLogin == 1) {
                    ALertDialogSkipLogin();
                } else {
                    Intent intent = new Intent(getContext(), R_DashboardHome_Menu_Activity.class).putExtra("Tab", 3);
                    startActivity(intent);
                }
            }
        });

        btnFloatingfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog and view tree are built on every tap. The state that carries over
                // comes from the fragment's fields, not from the views.
                AlertDialog.Builder filterDialogBuilder = new AlertDialog.Builder(getContext());
                View filterView = getLayoutInflater() //fetching my layout file of pop up screen
                        .inflate(R.layout.r_news_section_filter_layout, null);

                final ImageView btnClose = filterView.findViewById(R.id.btnClose);
                r_imgViewFin = filterView.findViewById(R.id.r_imgViewFin);
                r_imgViewHR = filterView.findViewById(R.id.r_imgViewHR);
                r_imgViewComm = filterView.findViewById(R.id.r_imgViewComm);
                r_imgViewCorp = filterView.findViewById(R.id.r_imgViewCorp);
                r_imgViewEHS = filterView.findViewById(R.id.r_imgViewEHS);
                r_imgViewReg = filterView.findViewById(R.id.r_imgViewReg);
                r_txtViewApplyFilters = filterView.findViewById(R.id.r_txtViewApplyFilters);
                r_txtViewClearAllFilters = filterView.findViewById(R.id.r_txtViewClearAllFilters);
                LastSevenDate = filterView.findViewById(R.id.LastSevenDate);
                LastThirtyDate = filterView.findViewById(R.id.LastThirtyDate);
                LastNintyDate = filterView.findViewById(R.id.LastNintyDate);
                btnAllDatesPeriod = filterView.findViewById(R.id.btnAllDatesPeriod);

                mR_RecyclerViewCategoryFilter = filterView.findViewById(R.id.r_recyclerViewCategoryFilterNews);
                mTextViewComplianceCategories = filterView.findViewById(R.id.textViewComplianceCategoriesNews);


                // Shows the loading dialog and requests the category list each time the filter
                // opens. The recycler and its label become visible only if the response holds at
                // least one category.
                getCategories();

                // The layout is freshly inflated, so the ticks chosen in earlier openings are
                // redrawn from the stored flags.
                if (clickFlagFin == 1) {
                    r_imgViewFin.setImageResource(R.drawable.r_ic_tick_green_circle);
                }
                if (clickFlagHr == 1) {
                    r_imgViewHR.setImageResource(R.drawable.r_ic_tick_green_circle);

                }
                if (clickFlagCom == 1) {
                    r_imgViewComm.setImageResource(R.drawable.r_ic_tick_green_circle);

                }
                if (clickFlagCor == 1) {
                    r_imgViewCorp.setImageResource(R.drawable.r_ic_tick_green_circle);

                }
                if (clickFlagEhs == 1) {
                    r_imgViewEHS.setImageResource(R.drawable.r_ic_tick_green_circle);

                }
                if (clickFlagReg == 1) {
                    r_imgViewReg.setImageResource(R.drawable.r_ic_tick_green_circle);

                }

                // Re-highlights the chip that matches the stored preset. For example, after a
                // thirty-day pick only ThirtyDate is non-empty, so the second branch runs. When
                // all four strings are empty, the last branch highlights All.
                if (!SevenDate.equals("") && ThirtyDate.equals("") && NintyDate.equals("") && AllDate.equals("")) {
                    LastSevenDate.setBackgroundResource(R.drawable.r_chips_button_backgournd_selected);
                    LastSevenDate.setTextColor(getResources().getColor(R.color.white));

                } else if (SevenDate.equals("") && !ThirtyDate.equals("") && NintyDate.equals("") && AllDate.equals("")) {
                    LastThirtyDate.setBackgroundResource(R.drawable.r_chips_button_backgournd_selected);
                    LastThirtyDate.setTextColor(getResources().getColor(R.color.white));
                } else if (SevenDate.equals("") && ThirtyDate.equals("") && (!NintyDate.equals("") || !AllDate.equals(""))) {
                    LastNintyDate.setBackgroundResource(R.drawable.r_chips_button_backgournd_selected);
                    LastNintyDate.setTextColor(getResources().getColor(R.color.white));
                } else if (SevenDate.equals("") && ThirtyDate.equals("") && NintyDate.equals("") && AllDate.equals("")) {
                    btnAllDatesPeriod.setBackgroundResource(R.drawable.r_chips_button_backgournd_selected);
                    btnAllDatesPeriod.setTextColor(getResources().getColor(R.color.white));
                }

                ArrayAdapter<String> adp1 = new ArrayAdapter<String>(getContext(),
                        android.R.layout.simple_spinner_dropdown_item, arrayListStatesName);


                // dialog is captured by the Apply and Close handlers below so they can close this
                // particular dialog.
                filterDialogBuilder.setView(filterView);
                AlertDialog dialog = filterDialogBuilder.show();
                dialog.show();

                // Each chip marks itself selected and the other three unselected. It then writes a
                // start date a fixed number of days back, which takes effect on the next getNews
                // call.
                LastSevenDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LastSevenDate.setBackgroundResource(R.drawable.r_chips_button_backgournd_selected);
                        LastThirtyDate.setBackgroundResource(R.drawable.r_chips_button_background_unselected);
                        LastNintyDate.setBackgroundResource(R.drawable.r_chips_button_background_unselected);
                        btnAllDatesPeriod.setBackgroundResource(R.drawable.r_chips_button_background_unselected);

                        LastSevenDate.setTextColor(getResources().getColor(R.color.white));
                        LastThirtyDate.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        LastNintyDate.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        btnAllDatesPeriod.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        Calendar c = Calendar.getInstance();
                        // Calendar.add rolls across month ends. On the 3rd of a month that follows
                        // a 30-day month, going back seven days gives the 26th of that previous
                        // month.
                        c.add(Calendar.DATE, -7);
                        System.out.println("Date = " + c.getTime());

                        Date resultdate = c.getTime();
                        // Formats with an English locale so the yyyyMMdd digits are ASCII whatever
                        // the device language is.
                        SevenDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(resultdate);
                        startDate = SevenDate;
                        ThirtyDate = "";
                        NintyDate = "";

                    }
                });
                LastThirtyDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LastSevenDate.setBackgroundResource(R.drawable.r_chips_button_background_unselected);
                        LastThirtyDate.setBackgroundResource(R.drawable.r_chips_button_backgournd_selected);
                        LastNintyDate.setBackgroundResource(R.drawable.r_chips_button_background_unselected);
                        btnAllDatesPeriod.setBackgroundResource(R.drawable.r_chips_button_background_unselected);

                        LastSevenDate.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        LastThirtyDate.setTextColor(getResources().getColor(R.color.white));
                        LastNintyDate.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        btnAllDatesPeriod.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DATE, -30);
                        System.out.println("Date = " + c.getTime());

                        Date resultdate = c.getTime();
                        ThirtyDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(resultdate);
                        startDate = ThirtyDate;
                        SevenDate = "";
                        NintyDate = "";
                    }
                });
                LastNintyDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LastSevenDate.setBackgroundResource(R.drawable.r_chips_button_background_unselected);
                        LastThirtyDate.setBackgroundResource(R.drawable.r_chips_button_background_unselected);
                        btnAllDatesPeriod.setBackgroundResource(R.drawable.r_chips_button_background_unselected);
                        LastNintyDate.setBackgroundResource(R.drawable.r_chips_button_backgournd_selected);

                        LastSevenDate.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        LastThirtyDate.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        btnAllDatesPeriod.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        LastNintyDate.setTextColor(getResources().getColor(R.color.white));
                        Calendar c = Calendar.getInstance();
                        c.add(Calendar.DATE, -90);
                        System.out.println("Date = " + c.getTime());

                        Date resultdate = c.getTime();
                        NintyDate = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH).format(resultdate);
                        startDate = NintyDate;
                        SevenDate = "";
                        ThirtyDate = "";

                    }
                });
                // The All chip blanks startDate and the three preset strings, so the next request
                // sends an empty Start and the fourth highlight branch applies on reopening.
                btnAllDatesPeriod.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        LastSevenDate.setBackgroundResource(R.drawable.r_chips_button_background_unselected);
                        LastThirtyDate.setBackgroundResource(R.drawable.r_chips_button_background_unselected);
                        LastNintyDate.setBackgroundResource(R.drawable.r_chips_button_background_unselected);
                        btnAllDatesPeriod.setBackgroundResource(R.drawable.r_chips_button_backgournd_selected);

                        LastSevenDate.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        LastThirtyDate.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        LastNintyDate.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        btnAllDatesPeriod.setTextColor(getResources().getColor(R.color.white));

                        startDate = "";
                        SevenDate = "";
                        ThirtyDate = "";
                        NintyDate = "";

                    }
                });
                // Toggles Finance & Taxation. At 0 it shows the tick and adds the name; at 1 it
                // restores the icon and removes the name. The contains check matters because
                // indexOf returns -1 for a missing name, and remove(int) would then throw.
                r_imgViewFin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickFlagFin == 0) {
                            r_imgViewFin.setImageResource(R.drawable.r_ic_tick_green_circle);
                            clickFlagFin = 1;
                            arrayListSelectedCategories.add("Finance & Taxation");
                        } else if (clickFlagFin == 1) {
                            r_imgViewFin.setImageResource(R.drawable.r_ic_finance_icon);
                            clickFlagFin = 0;
                            if (arrayListSelectedCategories.contains("Finance & Taxation")) {
                                arrayListSelectedCategories.remove(arrayListSelectedCategories.indexOf("Finance & Taxation"));
                            }
                        }
                    }
                });
                // Same toggle for "Labour", using its own flag and icon.
                r_imgViewHR.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickFlagHr == 0) {
                            r_imgViewHR.setImageResource(R.drawable.r_ic_tick_green_circle);
                            clickFlagHr = 1;
                            arrayListSelectedCategories.add("Labour");
                        } else if (clickFlagHr == 1) {
                            r_imgViewHR.setImageResource(R.drawable.r_ic_hr_icon);
                            clickFlagHr = 0;
                            if (arrayListSelectedCategories.contains("Labour")) {
                                arrayListSelectedCategories.remove(arrayListSelectedCategories.indexOf("Labour"));
                            }
                        }
                    }
                });
                // Same toggle for "Commercial".
                r_imgViewComm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickFlagCom == 0) {
                            r_imgViewComm.setImageResource(R.drawable.r_ic_tick_green_circle);
                            clickFlagCom = 1;
                            arrayListSelectedCategories.add("Commercial");
                        } else if (clickFlagCom == 1) {
                            r_imgViewComm.setImageResource(R.drawable.r_ic_comm_icon);
                            clickFlagCom = 0;
                            if (arrayListSelectedCategories.contains("Commercial")) {
                                arrayListSelectedCategories.remove(arrayListSelectedCategories.indexOf("Commercial"));
                            }
                        }
                    }
                });
                // Same toggle for "Industry Specific".
                r_imgViewCorp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickFlagCor == 0) {
                            r_imgViewCorp.setImageResource(R.drawable.r_ic_tick_green_circle);
                            clickFlagCor = 1;
                            arrayListSelectedCategories.add("Industry Specific");
                        } else if (clickFlagCor == 1) {
                            r_imgViewCorp.setImageResource(R.drawable.r_ic_corp_icon);
                            clickFlagCor = 0;
                            if (arrayListSelectedCategories.contains("Industry Specific")) {
                                arrayListSelectedCategories.remove(arrayListSelectedCategories.indexOf("Industry Specific"));
                            }
                        }
                    }
                });
                // Same toggle for "EHS".
                r_imgViewEHS.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickFlagEhs == 0) {
                            r_imgViewEHS.setImageResource(R.drawable.r_ic_tick_green_circle);
                            clickFlagEhs = 1;
                            arrayListSelectedCategories.add("EHS");
                        } else if (clickFlagEhs == 1) {
                            r_imgViewEHS.setImageResource(R.drawable.r_ic_ehs_icon);
                            clickFlagEhs = 0;
                            if (arrayListSelectedCategories.contains("EHS")) {
                                arrayListSelectedCategories.remove(arrayListSelectedCategories.indexOf("EHS"));
                            }
                        }
                    }
                });
                // Same toggle for "Secretarial". These six literal names are exactly what the
                // server receives in the comma-joined Category field.
                r_imgViewReg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (clickFlagReg == 0) {
                            r_imgViewReg.setImageResource(R.drawable.r_ic_tick_green_circle);
                            clickFlagReg = 1;
                            arrayListSelectedCategories.add("Secretarial");
                        } else if (clickFlagReg == 1) {
                            r_imgViewReg.setImageResource(R.drawable.r_ic_reg_icon);
                            clickFlagReg = 0;
                            if (arrayListSelectedCategories.contains("Secretarial")) {
                                arrayListSelectedCategories.remove(arrayListSelectedCategories.indexOf("Secretarial"));
                            }
                        }
                    }
                });
                // Apply discards the loaded cards and fetches page 1 with the current filter
                // fields. The order matters: the list is emptied and the pager reset before
                // getNews appends the new first page.
                r_txtViewApplyFilters.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        arrayListRNewsSection.clear();
                        r_adapter_news_section_pager.notifyDataSetChanged();
                        // Setting the same adapter again makes the pager drop its cached pages and
                        // return to the first item, so the new results start from card 0.
                        viewPager.setAdapter(r_adapter_news_section_pager);
                        for (int i = 0; i < arrayListSelectedCategories.size(); i++) {
                            arrayCategories = new String[]{arrayListSelectedCategories.get(i)};
                        }
                        // TextUtils.join gives "Finance & Taxation,EHS" for two ticks and an empty
                        // string when none are ticked.
                        selectedCategory = TextUtils.join(",", arrayListSelectedCategories);
                        pageNumber = 1;

                        // Interim text. The getNews response replaces it with the formatted total.
                        r_txtViewShowingResult.setText("Showing 0 Results");
                        getNews();
                        dialog.dismiss();
                    }
                });
                // Clear All resets the flags, dates, selected names and visuals but starts no news
                // request. selectedCategory keeps its old joined value until Apply rebuilds it.
                r_txtViewClearAllFilters.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        clickFlagFin = 0;
                        clickFlagHr = 0;
                        clickFlagCom = 0;
                        clickFlagCor = 0;
                        clickFlagEhs = 0;
                        clickFlagReg = 0;

                        AllDate = "";
                        startDate = "";
                        SevenDate = "";
                        ThirtyDate = "";
                        NintyDate = "";

                        arrayListSelectedCategories.clear();
                        // Requests the category list again, which shows the loading dialog a
                        // second time while this filter dialog stays open.
                        getCategories();
                        r_imgViewFin.setImageResource(R.drawable.r_ic_finance_icon);
                        r_imgViewHR.setImageResource(R.drawable.r_ic_hr_icon);
                        r_imgViewComm.setImageResource(R.drawable.r_ic_comm_icon);
                        r_imgViewCorp.setImageResource(R.drawable.r_ic_corp_icon);
                        r_imgViewEHS.setImageResource(R.drawable.r_ic_ehs_icon);
                        r_imgViewReg.setImageResource(R.drawable.r_ic_reg_icon);

                        LastSevenDate.setBackgroundResource(R.drawable.r_chips_button_background_unselected);
                        LastThirtyDate.setBackgroundResource(R.drawable.r_chips_button_background_unselected);
                        LastNintyDate.setBackgroundResource(R.drawable.r_chips_button_background_unselected);
                        btnAllDatesPeriod.setBackgroundResource(R.drawable.r_chips_button_background_unselected);

                        LastSevenDate.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        LastThirtyDate.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        LastNintyDate.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                        btnAllDatesPeriod.setTextColor(getResources().getColor(R.color.Text_Light_Blue));
                    }
                });

                // Close cancels without fetching. Chips and ticks changed before closing stay in
                // the fields and will be sent by the next getNews call.
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.cancel();

                    }
                });
            }
        });
        // First page on creation. Paging later raises pageNumber from here.
        pageNumber = 1;
        getNews();

        // Empties the state models before getStates appends the server's list to them.
        arrayListStates.clear();
        getStates();
        return v;
    }

    /**
     * Posts the email to the category endpoint and turns each item of the "data" array into a
     * model with ID and Name. The loading dialog is dismissed on every path, including a
     * JSONException, because the dismiss call follows the catch block.
     */
    private void getCategories() {
        categoriesDialog.show();
        // A new list on every call, so reopening the filter does not pile up copies of the
        // category models.
        arrayListCategories = new ArrayList<>();

        Map<String, String> params = new HashMap<>();
        params.put("Email", Email.trim());
        JSONObject js = new JSONObject(params);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, DalmeviaConstants.R_BaseUrl + "/api/v2/category/params/", js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        r_categories_model = new R_Categories_Model();

                        r_categories_model.setId(data.getString("ID"));
                        r_categories_model.setName(data.getString("Name"));
                        arrayListCategories.add(r_categories_model);
                        arrayListCategoriesName.add(r_categories_model.getName());
                    }
                    // Both views come from the filter dialog that was open when the request
                    // started, and they are only revealed when at least one category arrived.
                    if (arrayListCategories.size() > 0) {
                        mR_RecyclerViewCategoryFilter.setVisibility(View.VISIBLE);
                        mTextViewComplianceCategories.setVisibility(View.VISIBLE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
                categoriesDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                categoriesDialog.dismiss();


            }

        });
        // Timeout of 20000 ms with zero retries, so a slow server produces a single error after 20
        // seconds. With no retries the backoff multiplier is never applied.
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Lazy creation lets whichever request comes first build the queue. Every later call
        // shares it.
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(req);

    }

    /**
     * Assigned in onCreateView and used only by Register Now, which signs the user out of Google.
     */
    GoogleSignInClient mGoogleSignInClient;
    Button r_btnRegisterNow;
    TextView r_btnRegisterLater;

    /**
     * Shows the sign-up prompt. Register Now wipes all stored login data, ends the Facebook and
     * Google sessions, and starts the login screen as the root of a new task; Register Later only
     * closes the prompt.
     */
    private void ALertDialogSkipLogin() {
        AlertDialog.Builder AlertDialogSkipLogin = new AlertDialog.Builder(getContext());
        final View signupView = getLayoutInflater() //fetching my layout file of pop up screen
                .inflate(R.layout.r_lay_signup_dialog, null);
        r_btnRegisterNow = signupView.findViewById(R.id.r_btnRegisterNow);
        r_btnRegisterLater = signupView.findViewById(R.id.r_btnRegisterLater);

        AlertDialogSkipLogin.setView(signupView);
        AlertDialog dialog = AlertDialogSkipLogin.show();
        dialog.setCancelable(true);
        dialog.show();
        r_btnRegisterNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // editor.clear removes every key in r_logindetails, including the token and the
                // skip-login flag. commit writes synchronously before the next screen starts.
                SharedPreferences.Editor editor = R_LoginDetails.edit();
                editor.clear();
                editor.commit();
                LoginManager.getInstance().logOut();
                mGoogleSignInClient.signOut();
                Intent intent = new Intent(getContext(), R_Login_Activity.class);
                // Together the flags are CLEAR_TOP, NEW_TASK and CLEAR_TASK. NEW_TASK combined
                // with CLEAR_TASK empties the current task, so Back cannot return to this
                // fragment.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        });
        r_btnRegisterLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the current filter fields and page number, then appends the parsed cards to the shared
     * list. The progress bar and isLoading are reset on both success and error so paging can
     * continue.
     */
    private void getNews() {
        isLoading = true;
        progressBarNews.setVisibility(View.VISIBLE);
        // Written into the url field, which addBookmark and deletBookmark also overwrite with
        // their own endpoints.
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/newsitems/params/";
        Map<String, String> params = new HashMap<>();
        params.put("Email", Email.trim());
        params.put("Category", selectedCategory);
        params.put("Start", startDate);
        params.put("End", endDate);
        params.put("StateName", selectedState);
        // Sent as text, so the third page goes out as "3".
        params.put("Page", String.valueOf(pageNumber));
        JSONObject js = new JSONObject(params);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // getString throws if any key is missing from an item. That ends the loop
                    // early, keeps the items appended so far, and skips the metadata read.
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject data = jsonArray.getJSONObject(i);
                        r_newsSection_model = new R_NewsSection_Model();

                        r_newsSection_model.setCategory(data.getString("category"));
                        r_newsSection_model.setContent(data.getString("content"));
                        r_newsSection_model.setContent_html(data.getString("content_html"));
                        r_newsSection_model.setId(data.getString("id"));
                        r_newsSection_model.setImage_url(data.getString("image_url"));
                        r_newsSection_model.setIntnewsdate(data.getString("intnewsdate"));
                        r_newsSection_model.setNews_url(data.getString("news_url"));
                        r_newsSection_model.setPublished(data.getString("published"));
                        r_newsSection_model.setPublished_at(data.getString("published_at"));
                        r_newsSection_model.setSite(data.getString("site"));
                        r_newsSection_model.setSite_full(data.getString("site_full"));
                        r_newsSection_model.setSlug(data.getString("slug"));
                        r_newsSection_model.setTitle(data.getString("title"));
                        r_newsSection_model.setUser_id(data.getString("user_id"));
                        r_newsSection_model.setUuid(data.getString("uuid"));

                        // Read as an int and stored on the model. onNewElementClick later sets it
                        // to 1 or 0 locally when the user taps the bookmark.
                        r_newsSection_model.setIsBookmark(data.getInt("BookMarked"));


                        arrayListRNewsSection.add(r_newsSection_model);

                    }

                    // Read after the items, so a missing metadata object only leaves the result
                    // count unchanged.
                    JSONObject jsonObject = response.getJSONObject("metadata");
                    status_code = jsonObject.getString("status_code");
                    total = jsonObject.getString("total");
                    page = jsonObject.getString("page");
                    Long totalResults = Long.valueOf(total);
                    // Groups digits in threes, so a total of "1234567" is shown as "Showing
                    // 1,234,567 Results".
                    DecimalFormat format = new DecimalFormat("#,###,###,###");
                    String formattedTotal = format.format(totalResults);
                    r_txtViewShowingResult.setText("Showing " + formattedTotal + " Results");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs even after a parse error, so any cards appended before the failure are
                // shown. Clearing isLoading lets onPageScrolled request again.
                r_adapter_news_section_pager.notifyDataSetChanged();
                progressBarNews.setVisibility(View.GONE);
                isLoading = false;
            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // No retry is made. The next qualifying scroll sends a new request.
                progressBarNews.setVisibility(View.GONE);
                isLoading = false;


            }

        }) {
            // Adds the decrypted token as the Authorization header. The email travels in the JSON
            // body.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", AuthToken);
                return params;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(req);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // load the next page when nearing the end of the loaded items
        // onPageScrolled fires many times in one swipe, so no page is asked for while one loads.
        if (!isLoading && viewPager.getCurrentItem() == arrayListRNewsSection.size() - 2) {
            // With 10 cards loaded, the check passes at item 8; pageNumber goes from 1 to 2 before
            // getNews reads it. With fewer than two cards, size minus 2 is negative and never
            // equals a current item, so no extra page is requested.
            pageNumber++;
            getNews();
        }
    }

    /**
     * Required by the listener interface. Paging depends only on onPageScrolled.
     */
    @Override
    public void onPageSelected(int position) {

    }

    /**
     * Required by the listener interface and intentionally empty.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Posts the email without an Authorization header, as getCategories does. Each item's ID and
     * Name goes into arrayListStates, and the name is appended after the prompt in
     * arrayListStatesName. Errors are ignored, leaving only the prompt entry.
     */
    private void getStates() {
        Map<String, String> params = new HashMap<>();
        params.put("Email", Email.trim());
        JSONObject js = new JSONObject(params);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, DalmeviaConstants.R_BaseUrl + "/api/v2/state/params/", js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {

                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject data = jsonArray.getJSONObject(i);
                        R_States_Model r_states_model = new R_States_Model();

                        r_states_model.setStateID(data.getString("ID"));
                        r_states_model.setStateName(data.getString("Name"));
                        arrayListStates.add(r_states_model);
                        arrayListStatesName.add(r_states_model.getStateName());

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }

        });
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(req);
    }

    /**
     * Opens the tapped card's news_url in the web details activity. position indexes the same list
     * the adapter displays.
     */
    @Override
    public void onNewItemClick(int position) {
        r_newsSection_model = arrayListRNewsSection.get(position);
        Intent intent = new Intent(getContext(), R_NewsWebDetailsActivity.class);
        intent.putExtra("webSiteUrl", r_newsSection_model.getNews_url());
        startActivity(intent);
    }

    /**
     * flag 1 adds a bookmark, 0 removes it and 2 shares the card; any other value does nothing.
     * Users who skipped login get the sign-up prompt for all three, including share.
     */
    @Override
    public void onNewElementClick(int position, int flag) {
        if (flagSkipLogin == 1) {
            ALertDialogSkipLogin();
        } else {
            if (flag == 1) {
                // The local bookmark state changes before the server answers, so the icon updates
                // at once. A failed request sets it back (bookmarkFailed).
                arrayListRNewsSection.get(position).setIsBookmark(1);
                // The bookmark request reads infoType and infoId as soon as it is built, so they
                // must be set before addBookmark runs.
                infoType = "news";
                infoId = arrayListRNewsSection.get(position).getId();
                addBookmark();
                // Rebuilding the adapter redraws the card's bookmark icon from the changed flag.
                // setAdapter jumps to the first card, so setCurrentItem(position) returns the user
                // to the card they tapped.
                r_adapter_news_section_pager = new R_Adapter_News_Section_Pager(arrayListRNewsSection, this, this);
                viewPager.setAdapter(r_adapter_news_section_pager);
                viewPager.setCurrentItem(position);
            } else if (flag == 0) {
                arrayListRNewsSection.get(position).setIsBookmark(0);
                infoType = "news";
                infoId = arrayListRNewsSection.get(position).getId();
                // Same optimistic order as the add branch: the flag becomes 0 before the request,
                // and a failed request sets it back to 1.
                deletBookmark();
                r_adapter_news_section_pager = new R_Adapter_News_Section_Pager(arrayListRNewsSection, this, this);
                viewPager.setAdapter(r_adapter_news_section_pager);
                viewPager.setCurrentItem(position);
            } else if (flag == 2) {
                Intent shareintent = new Intent(Intent.ACTION_SEND);
                shareintent.setType("text/plain");
                shareintent.putExtra(Intent.EXTRA_SUBJECT, "Title : " + arrayListRNewsSection.get(position).getTitle());
                // Html.fromHtml turns HTML entities in the stored link into plain characters, for
                // example &amp; becomes &.
                shareintent.putExtra(Intent.EXTRA_TEXT, "News Title : " + arrayListRNewsSection.get(position).getTitle() + "\nNews Link : " + Html.fromHtml(arrayListRNewsSection.get(position).getNews_url()));
                // The chooser lets the user pick any app that accepts a plain-text send intent
                // carrying the subject and the body built above.
                getContext().startActivity(Intent.createChooser(shareintent, "Share via"));
            } //2 implemented for share purpose

        }
    }

    /**
     * Posts the email, infoType and infoId to the add-bookmark endpoint with the token header. On
     * success it shows the server's "msg" text as a toast.
     */
    private void addBookmark() {
        url = DalmeviaConstants.R_BaseUrl + "/api/v2/addbookmark/";
        Map<String, String> params = new HashMap<>();
        params.put("Email", Email.trim());
        params.put("InfoType", infoType);
        params.put("InfoId", infoId);
        JSONObject js = new JSONObject(params);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        msg = response.getString("msg");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // Passes 0 to undo the optimistic 1. The id comes from this request's own params,
                // so a later tap that changes infoId cannot redirect the undo.
                bookmarkFailed(params.get("InfoId"), 0, "Could not add bookmark");
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", AuthToken);
                return params;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(req);
    }

    /** A failed request sets the item's bookmark back and redraws the pages, as onNewElementClick does. */
    private void bookmarkFailed(String id, int isBookmark, String text) {
        // Matches by id rather than position, so every loaded copy of the card is updated even
        // though the user may have swiped since the request was sent.
        for (int i = 0; i < arrayListRNewsSection.size(); i++) {
            if (arrayListRNewsSection.get(i).getId().equals(id)) {
                arrayListRNewsSection.get(i).setIsBookmark(isBookmark);
            }
        }
        // Saved before setAdapter, which returns the pager to the first card, so the user stays
        // where they were.
        int position = viewPager.getCurrentItem();
        r_adapter_news_section_pager = new R_Adapter_News_Section_Pager(arrayListRNewsSection, this, this);
        viewPager.setAdapter(r_adapter_news_section_pager);
        viewPager.setCurrentItem(position);
        // A response can arrive after the fragment has detached, when getContext returns null. The
        // toast is skipped in that case, but the list update above has already run.
        if (getContext() == null) return;
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Mirrors addBookmark against the delete-bookmark endpoint. The same body fields and header
     * are sent, and the same "msg" toast is shown on success.
     */
    private void deletBookmark() {

        url = DalmeviaConstants.R_BaseUrl + "/api/v2/deletebookmark/";
        Map<String, String> params = new HashMap<>();
        params.put("Email", Email.trim());
        params.put("InfoType", infoType);
        params.put("InfoId", infoId);
        JSONObject js = new JSONObject(params);
        JsonObjectRequest req = new JsonObjectRequest(Request.Method.POST, url, js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    for (int i = 0; i < response.length(); i++) {
                        msg = response.getString("msg");

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response != null) {
                    Toast.makeText(getContext(), "" + msg, Toast.LENGTH_SHORT).show();

                }

            }
        }, new Response.ErrorListener() {


            @Override
            public void onErrorResponse(VolleyError error) {
                // Passes 1 to restore the bookmark that the optimistic update had cleared, again
                // keyed by this request's own InfoId.
                bookmarkFailed(params.get("InfoId"), 1, "Could not delete bookmark");
            }

        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("Authorization", AuthToken);
                return params;
            }
        };
        req.setRetryPolicy(new DefaultRetryPolicy(20000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        if (requestQueue == null) requestQueue = Volley.newRequestQueue(getContext());
        requestQueue.add(req);

    }

    /**
     * Stops the shared queue's dispatchers and drops the reference. A request method called
     * afterwards would lazily create a new queue.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestQueue != null) {
            requestQueue.stop();
            requestQueue = null;
        }
    }

}

/*
 * Shows a fixed ten-item menu in a RecyclerView inside the side drawer and reports the chosen
 * position to the host activity, which must implement NavigationDrawerCallbacks. The fragment
 * registers itself as the adapter's callback, so every tap goes through selectItem, which records
 * the position, closes the drawer, notifies the host and highlights the row. The host must call
 * setup to attach the DrawerLayout and toolbar toggle; until then mDrawerLayout and the toggle are
 * null. The selected position survives state saving, and a learned-drawer flag is kept in a
 * private preferences file.
 */
package com.rentavik.mscore;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rentavik.mscore.adapter.NavigationDrawerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment implements NavigationDrawerCallbacks {

    /**
     * Remember the position of the selected item.
     */
    private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";

    /**
     * Shared preference key tracking whether the user has opened the drawer.
     */
    private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

    /**
     * A pointer to the current callbacks instance (the Activity).
     */
    private NavigationDrawerCallbacks mCallbacks;

    /**
     * Helper component that ties the action bar to the navigation drawer.
     */
    private ActionBarDrawerToggle mActionBarDrawerToggle;

    /**
     * Null until setup runs; selectItem and isDrawerOpen check for that, but openDrawer and
     * closeDrawer do not.
     */
    private DrawerLayout mDrawerLayout;
    private RecyclerView mDrawerList;
    /**
     * The drawer's direct child in the DrawerLayout, which open, close and isDrawerOpen all take
     * as their argument.
     */
    private View mFragmentContainerView;

    /**
     * Starts at 0, the football item, unless onCreate restores a saved value.
     */
    private int mCurrentSelectedPosition = 0;
    private boolean mFromSavedInstanceState;
    /**
     * Loaded in onCreate and switched to true, and saved, the first time the drawer is opened.
     */
    private boolean mUserLearnedDrawer;

    /**
     * The preferences file shared by readSharedSetting and saveSharedSetting.
     */
    private static final String PREFERENCES_FILE = "sports app";

    /**
     * Returns defaultValue when the key has never been saved.
     */
    public static String readSharedSetting(Context ctx, String settingName, String defaultValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        return sharedPref.getString(settingName, defaultValue);
    }

    public static void saveSharedSetting(Context ctx, String settingName, String settingValue) {
        SharedPreferences sharedPref = ctx.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(settingName, settingValue);
        // apply writes to disk asynchronously, but later reads in this process already see the new
        // value.
        editor.apply();
    }

    public void closeDrawer() {
        mDrawerLayout.closeDrawer(mFragmentContainerView);
    }

    public ActionBarDrawerToggle getActionBarDrawerToggle() {
        return mActionBarDrawerToggle;
    }

    public DrawerLayout getDrawerLayout() {
        return mDrawerLayout;
    }

    /**
     * List order defines the position codes the host maps to pages, so reordering items changes
     * which page each row opens.
     */
    public List<NavigationItem> getMenu() {
        List<NavigationItem> menu = new ArrayList<>();
        menu.add(new NavigationItem("football", getResources().getDrawable(R.drawable.drawer_football)));
        menu.add(new NavigationItem("formula", getResources().getDrawable(R.drawable.drawer_f1)));
        menu.add(new NavigationItem("motogp", getResources().getDrawable(R.drawable.drawer_mgp)));
        menu.add(new NavigationItem("profile", getResources().getDrawable(R.drawable.drawer_menu_profile)));
        menu.add(new NavigationItem("announcement", getResources().getDrawable(R.drawable.drawer_menu_announcement)));
        menu.add(new NavigationItem("forum", getResources().getDrawable(R.drawable.drawer_menu_forum)));
        menu.add(new NavigationItem("news", getResources().getDrawable(R.drawable.drawer_menu_news)));
        menu.add(new NavigationItem("feedback", getResources().getDrawable(R.drawable.drawer_menu_feedback)));
        menu.add(new NavigationItem("faq", getResources().getDrawable(R.drawable.drawer_menu_faq)));
        menu.add(new NavigationItem("setting", getResources().getDrawable(R.drawable.drawer_menu_settings)));
        return menu;
    }

    /**
     * Returns false before setup, when no DrawerLayout has been attached.
     */
    public boolean isDrawerOpen() {
        return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement the callback interface fails here at attach time, not
            // on the first tap.
            mCallbacks = (NavigationDrawerCallbacks) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mActionBarDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in the flag indicating whether or not the user has demonstrated awareness of the
        // drawer. See PREF_USER_LEARNED_DRAWER for details.
        mUserLearnedDrawer = Boolean.valueOf(readSharedSetting(getActivity(), PREF_USER_LEARNED_DRAWER, "false"));

        if (savedInstanceState != null) {
            mCurrentSelectedPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
            mFromSavedInstanceState = true;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_navigation_google, container, false);
        mDrawerList = (RecyclerView) result.findViewById(R.id.drawerList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDrawerList.setLayoutManager(layoutManager);
        mDrawerList.setHasFixedSize(true);

        List<NavigationItem> nav = getMenu();

        final NavigationDrawerAdapter adapter = new NavigationDrawerAdapter(nav);
        adapter.setNavigationDrawerCallbacks(this);
        mDrawerList.setAdapter(adapter);
        // Runs after setAdapter because selectItem casts the adapter. It reports the current
        // position to the host right away; on a fresh start that is 0, which the host maps to the
        // football menu.
        selectItem(mCurrentSelectedPosition);
        return result;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that selections after detaching no longer reach the old activity.
        mCallbacks = null;
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {
        selectItem(position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_SELECTED_POSITION, mCurrentSelectedPosition);
    }

    public void openDrawer() {
        mDrawerLayout.openDrawer(mFragmentContainerView);
    }

    /**
     * The order is: record the position, close the drawer if one is attached, notify the host if
     * attached, then highlight the row. The adapter cast requires onCreateView to have set the
     * adapter.
     */
    void selectItem(int position) {
        mCurrentSelectedPosition = position;
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(mFragmentContainerView);
        }
        if (mCallbacks != null) {
            mCallbacks.onNavigationDrawerItemSelected(position);
        }
        ((NavigationDrawerAdapter) mDrawerList.getAdapter()).selectPosition(position);
    }

    public void setActionBarDrawerToggle(ActionBarDrawerToggle actionBarDrawerToggle) {
        mActionBarDrawerToggle = actionBarDrawerToggle;
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
    }

    public void setup(int fragmentId, DrawerLayout drawerLayout, Toolbar toolbar) {
        mFragmentContainerView = getActivity().findViewById(fragmentId);
        // DrawerLayout accepts only its direct drawer child for open and close, so when the
        // fragment sits inside a ScrimInsetsFrameLayout that wrapper is used instead.
        if (mFragmentContainerView.getParent() instanceof ScrimInsetsFrameLayout) {
            mFragmentContainerView = (View) mFragmentContainerView.getParent();
        }
        mDrawerLayout = drawerLayout;

        mDrawerLayout.setStatusBarBackgroundColor(getResources().getColor(R.color.myPrimaryDarkColor));

        // ActionBarDrawerToggle ties together the the proper interactions
        // between the navigation drawer and the action bar app icon.
        mActionBarDrawerToggle = new ActionBarDrawerToggle(
                getActivity(),                    /* host Activity */
                mDrawerLayout,                    /* DrawerLayout object */
                toolbar,             /* toolbar hosting the drawer indicator */
                R.string.drawer_open,  /* "open drawer" description for accessibility */
                R.string.drawer_close  /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // Drawer events can arrive after the fragment is removed, when getActivity would
                // be null.
                if (!isAdded()) {
                    return;
                }

                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                if (!isAdded()) {
                    return;
                }

                // Persisted only on the first open, so later opens skip the preference write.
                if (!mUserLearnedDrawer) {
                    // The user opened the drawer; remember this flag.
                    mUserLearnedDrawer = true;
                    saveSharedSetting(getActivity(), PREF_USER_LEARNED_DRAWER, "true");
                }

                getActivity().invalidateOptionsMenu(); // calls onPrepareOptionsMenu()
            }
        };

        // Defer code dependent on restoration of previous instance state.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mActionBarDrawerToggle.syncState();
            }
        });

        // Registers the toggle so it receives slide, open and close events and can animate the
        // toolbar indicator.
        mDrawerLayout.setDrawerListener(mActionBarDrawerToggle);
    }

    /**
     * Both button methods do nothing to the action bar when the host is not an ActionBarActivity.
     */
    public void showBackButton() {
        if (getActivity() instanceof ActionBarActivity) {
            ActionBarActivity activity = (ActionBarActivity) getActivity();
            android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    public void showDrawerButton() {
        if (getActivity() instanceof ActionBarActivity) {
            ActionBarActivity activity = (ActionBarActivity) getActivity();
            android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        // Needs setup to have created the toggle. It resyncs the drawer indicator after the up
        // arrow is turned off.
        mActionBarDrawerToggle.syncState();
    }

}

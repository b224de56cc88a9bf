package com.rentavik.mscore;

/**
 * Implemented by the host activity to hear which drawer position was chosen.
 */
public interface NavigationDrawerCallbacks {
    /**
     * Called when an item in the navigation drawer is selected.
     */
    void onNavigationDrawerItemSelected(int position);
}

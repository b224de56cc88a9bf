/*
 * Forum screen whose side drawer lists the lounge categories from Const.loungeCategories and shows
 * the chosen one in a ForumCategoryFragment. Menu positions 0 to 2 stand for actions handled by
 * the caller, and position CHECK_PM plus n stands for category n. selectMenu is the single entry
 * point. For a caller action it returns the position as a result and finishes; otherwise it swaps
 * the fragment and the toolbar text. The starting position comes from the LoungeId extra, and
 * drawer taps feed their row position back into selectMenu.
 */
package com.rentavik.mscore;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.rentavik.mscore.adapter.ForumDrawerAdapter;
import com.rentavik.mscore.fragment.ForumCategoryFragment;
import com.rentavik.mscore.httprequest.VolleyResultListener;
import com.rentavik.mscore.model.NavigationItem;
import com.rentavik.mscore.utils.Const;

import java.util.ArrayList;
import java.util.List;

public class ForumActivity extends BaseActivity implements VolleyResultListener {

    /**
     * Positions 0 to 2 are caller actions; from CHECK_PM on, each value is a category index offset
     * by 3.
     */
    private final int CHECK_FOLLOW_THREAD = 0, CHECK_MENTION = 1, CHECK_MY_THREAD = 2, CHECK_PM=3, IMAGE_PROFILE = 4;

    private Toolbar toolbar;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private DrawerLayout Drawer;

    private Fragment fragment;
    private FragmentManager fragmentManager;

    /**
     * Without a LoungeId extra the screen starts on CHECK_MY_THREAD, which makes selectMenu finish
     * the activity at once.
     */
    private int currentMenu = CHECK_MY_THREAD;
    private List<NavigationItem> navigationItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lounge);

		Intent intent = getIntent();
		if(intent != null && intent.hasExtra("LoungeId")) {
			// LoungeId must lie from 0 to 2 plus the category count; a larger value makes
			// selectMenu read past the end of the category list.
			currentMenu = intent.getIntExtra("LoungeId", CHECK_MY_THREAD);
        }

        int icon = R.drawable.ic_forum_other;
        navigationItems = new ArrayList<>();
        // Category ids 28, 29 and 31 get their own icons and any other id gets the generic one;
        // rows keep the list's order, so row i is category i.
        for(int i = 0; i < Const.loungeCategories.size(); i++) {
            switch (Const.loungeCategories.get(i).getCatId()) {
                case 28: icon = R.drawable.ic_forum_football; break;
                case 29: icon = R.drawable.ic_forum_motogp; break;
                case 31: icon = R.drawable.ic_forum_f1; break;
                default: icon = R.drawable.ic_forum_other; break;
            }
            navigationItems.add(new NavigationItem(Const.loungeCategories.get(i).getTitle(), icon, 2));
        }

        toolbar = (Toolbar) findViewById(R.id.tool_bar);

        mRecyclerView = (RecyclerView) findViewById(R.id.RecyclerView); // Assigning the RecyclerView Object to the xml View
        mRecyclerView.setHasFixedSize(true);

        mAdapter = new ForumDrawerAdapter(navigationItems);
        mRecyclerView.setAdapter(mAdapter);

        // onSingleTapUp returning true makes onTouchEvent report true only for a completed tap, so
        // scrolls do not select a row.
        final GestureDetector mGestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onSingleTapUp(MotionEvent e) { return true; }
        });

        mRecyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                boolean ret = false;
                View child = rv.findChildViewUnder(e.getX(), e.getY());
                // Returning true takes the tap away from the row itself; Drawer is read here at
                // touch time, after onCreate has assigned it.
                if (child != null && mGestureDetector.onTouchEvent(e)) {
                    Drawer.closeDrawers();
                    // The drawer holds only category rows, so a row's adapter position plus
                    // CHECK_PM is its menu position.
                    for (int i = 0; i < mRecyclerView.getChildCount(); i++) {
                        if (mRecyclerView.getChildAt(i).equals(child)) {
                            // For example, tapping the third row (adapter position 2) gives menu
                            // 5, which selectMenu maps back to category index 2.
                            currentMenu = mRecyclerView.getChildAdapterPosition(child) + CHECK_PM;
                            ForumActivity.this.selectMenu(currentMenu);
                        }
                    }

                    ret = true;
                }
                return ret;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }

        });

        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        Drawer = (DrawerLayout) findViewById(R.id.DrawerLayout);

        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        toolbar.findViewById(R.id.customAction).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.toolbarTitle).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.toolbarSubtitle).setVisibility(View.VISIBLE);
        toolbar.findViewById(R.id.titleBar).setVisibility(View.VISIBLE);

        toolbar.findViewById(R.id.icToolbar).setVisibility(View.GONE);
        toolbar.findViewById(R.id.parentRightBtn).setVisibility(View.GONE);

        fragmentManager = getFragmentManager();
        // Called last because the category branch of selectMenu uses fragmentManager, Drawer and
        // the toolbar, all set above.
        selectMenu(currentMenu);
    }

    private void selectMenu(int pos) {
        // Marks only row pos minus CHECK_PM as selected; for a caller action that index is
        // negative, so every row is cleared.
        for(int i = 0; i < navigationItems.size(); i++) {
            if (i == pos - CHECK_PM) {
                navigationItems.get(i).setSelected(true);
            } else {
                navigationItems.get(i).setSelected(false);
            }
        }
        mAdapter.notifyDataSetChanged();

        switch (pos) {
            case CHECK_FOLLOW_THREAD:
            case CHECK_MENTION:
            case CHECK_MY_THREAD:

                // The value sent back differs from the position only for CHECK_MY_THREAD: 0 and 1
                // pass through, while 2 becomes 5.
                int jenis = pos == CHECK_MY_THREAD ? 5 : pos;
                Intent data = new Intent();
                data.putExtra("change_to", jenis);
                setResult(Activity.RESULT_OK, data);
                finish();
                break;
            default:
                fragment = new ForumCategoryFragment();

                Bundle arg = new Bundle();
                // The fragment learns which category to show through the CategoryId argument,
                // taken from the same list index as the drawer row.
                arg.putInt("CategoryId", Const.loungeCategories.get(pos - CHECK_PM).getCatId());
                fragment.setArguments(arg);

                // replace removes any earlier category fragment in the frame, so only one is shown
                // at a time.
                fragmentManager.beginTransaction().replace(R.id.content_frame_lounge, fragment).commit();
                ((TextView) toolbar.findViewById(R.id.toolbarTitle)).setText("Forum");
                ((TextView) toolbar.findViewById(R.id.toolbarSubtitle)).setText(navigationItems.get(pos - CHECK_PM).getTitle());

                // The menu is cleared before inflating so repeated selections do not stack
                // duplicate refresh items.
                toolbar.getMenu().clear();
                toolbar.inflateMenu(R.menu.menu_refresh);
                toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        boolean result = false;
                        int id = item.getItemId();
                        if (id == R.id.action_refresh) {
                            // Reads the fragment field at click time, so refresh always targets
                            // the most recently selected category's fragment.
                            fragment.onResume();
                            result = true;
                        }

                        return result;
                    }
                });

                Drawer.closeDrawer(mRecyclerView);
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer; only a second press leaves the screen.
        if (Drawer.isDrawerOpen(mRecyclerView))
            Drawer.closeDrawer(mRecyclerView);
        else {
            super.onBackPressed();
        }
    }
    @Override
    public boolean onError(int id, String result) {
        // Every request id falls to the default, so each error is reported as not handled.
        switch (id) {
            default:
                return false;
        }
    }

    @Override
    public void onStart(int id) {
    }

    @Override
    public void onSuccess(int id, String result) {
    }

    @Override
    public void onFinish(int id) {
    }
}

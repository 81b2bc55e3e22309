/*
 * Hosts a five-tab screen in which a TabLayout is bound to a ViewPager fed by TabAdapter, and each
 * tab icon is tinted white when selected and yellow otherwise. Page changes record the current
 * position, which the back handler uses to return to the first page before it allows exit on a
 * second press. While resumed, the activity registers itself with AccelerometerManager when the
 * sensor is supported. A shake stores a "fromShake" flag in the default shared preferences and
 * jumps to page 3, and listening stops in onDestroy.
 */
package com.apps.women.security.Views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.apps.women.security.Adapter.TabAdapter;
import com.apps.women.security.Commons.AccelerometerListener;
import com.apps.women.security.Commons.AccelerometerManager;
import com.apps.women.security.R;

public class HomeActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, AccelerometerListener {

    public TabLayout mTabLoyout;
    public ViewPager mViewPager;
    public static String[] tabs = null;
    /**
     * The activity itself, used as the context for colour lookups, preferences and sensor checks.
     */
    Context mContext = this;

    /**
     * Time of the last back press that showed the exit toast; 0 means no such press yet.
     */
    private long mBackPressed = 0;
    private static final int TIME_INTERVAL = 1500;
    private static final int TIME_INTERVAL_EXIT = 2000; // # milliseconds, desired time passed between two back presses.

    /**
     * Position of the currently selected page, kept current by onPageSelected; 0 is the first tab.
     */
    private int index = 0;
    private boolean isFirst;

    // icon to be added to each tab
    private int[] tabIcons = {
            R.drawable.home,
            R.drawable.quickconnect,
            R.drawable.crime,
            R.drawable.kidnap,
            R.drawable.more
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Five titles, matching the five icons below and the adapter count of 5.
        tabs = new String[]{"Home", "Eve Teasing", "Crime", "Kidnap", " More"};

        mTabLoyout = (TabLayout) findViewById(R.id.tablayout);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);

        // Any exception during adapter or listener setup is swallowed, so setupTabIcons still runs
        // afterwards.
        try {
            TabAdapter mAdapter = new TabAdapter(getSupportFragmentManager(), this, mViewPager);
            mAdapter.setCount(5);
            mViewPager.setAdapter(mAdapter);

            mTabLoyout.setupWithViewPager(mViewPager);
            // Routes page selection to onPageSelected, which keeps index in step with the visible
            // page.
            mViewPager.setOnPageChangeListener(this);

            mTabLoyout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));

            // Keeps the tint in step with selection: the newly selected icon turns white and the
            // one left behind turns yellow.
            mTabLoyout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    int tabIconColor = ContextCompat.getColor(mContext, R.color.white);
                    tab.getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);

                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    int tabIconColor = ContextCompat.getColor(mContext, R.color.yellow);
                    tab.getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

        } catch (Exception ex) {


        }
        setupTabIcons();

    }

    /**
     * Assumes setupWithViewPager created exactly five tabs; getTabAt returns null for a missing
     * index, so a lower adapter count would fail here.
     */
    private void setupTabIcons() {

        mTabLoyout.getTabAt(0).setIcon(tabIcons[0]);
        mTabLoyout.getTabAt(1).setIcon(tabIcons[1]);
        mTabLoyout.getTabAt(2).setIcon(tabIcons[2]);
        mTabLoyout.getTabAt(3).setIcon(tabIcons[3]);
        mTabLoyout.getTabAt(4).setIcon(tabIcons[4]);

        // change the first tab selected icon color
        int tabIconColor = ContextCompat.getColor(mContext, R.color.white);
        // Tab 0 starts out selected, so it gets the white tint the listener would give it.
        mTabLoyout.getTabAt(0).getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);

        // change the other tabs' unselected icon color
        tabIconColor = ContextCompat.getColor(mContext, R.color.yellow);
        mTabLoyout.getTabAt(1).getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
        tabIconColor = ContextCompat.getColor(mContext, R.color.yellow);
        mTabLoyout.getTabAt(2).getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
        tabIconColor = ContextCompat.getColor(mContext, R.color.yellow);
        mTabLoyout.getTabAt(3).getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);
        tabIconColor = ContextCompat.getColor(mContext, R.color.yellow);
        mTabLoyout.getTabAt(4).getIcon().setColorFilter(tabIconColor, PorterDuff.Mode.SRC_IN);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Read by onBackPressed to decide between going to page 0 and exiting.
        this.index = position;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @Override
    public void onAccelerationChanged(float x, float y, float z) {

    }

    @Override
    public void onShake(float force) {
        isFirst = true;
        // commit writes the flag synchronously, so it is stored before the pager switches to page
        // 3.
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("fromShake", true);
        editor.commit();
        mViewPager.setCurrentItem(3);
        isFirst = false;
    }

    public void onResume() {
        super.onResume();
        // On devices without the sensor, no listener is registered and onShake is never called.
        if (AccelerometerManager.isSupported(mContext)) {
            isFirst = true;
            AccelerometerManager.startListening(this);
        }
    }

    public void onDestroy() {
        super.onDestroy();
        isFirst = false;
        Log.i("Sensor", "Service  distroy");

        // Guards the stop call for the case where listening never started because the sensor was
        // unsupported.
        if (AccelerometerManager.isListening()) {
            AccelerometerManager.stopListening();
        }
    }


    @Override
    public void onBackPressed() {

        // On any page other than the first, back goes to page 0 and leaves mBackPressed untouched.
        // On page 0 the first press shows the toast and stamps the time. A second press 1500 ms
        // later exits because 1500 < 2000, while one 2500 ms later shows the toast again and
        // restarts the window.
        if (index > 0) {
            mViewPager.setCurrentItem(0);
        } else if (mBackPressed + TIME_INTERVAL_EXIT > System.currentTimeMillis()) {
            super.onBackPressed();

        } else {
            Toast.makeText(this, "Tap back button again in order to exit", Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();

        }


    }

}

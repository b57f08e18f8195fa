/*
 * Main screen: loads a banner ad, then fills a ViewPager with a Notes tab and a Calendar tab shown
 * through a SmartTabLayout strip.
 */
package com.bravevan.note;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;

import com.quarevex.CalenderFragment;
import com.quarevex.NotesFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class HomeActivity extends AppCompatActivity {

    /**
     * Both fields are static so other code can reach the tab strip and the fragment manager. fm
     * must be set before InitAction runs, because the adapter is built from it.
     */
    public static SmartTabLayout viewPagerTab;
    public static FragmentManager fm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);

        AdView adView = (AdView)findViewById(R.id.adViewnn);
        AdRequest adRequestn = new AdRequest.Builder().build();
        adView.loadAd(adRequestn);

        fm = getSupportFragmentManager();
        InitAction(HomeActivity.this);

    }


    /**
     * Builds a FragmentPagerItemAdapter with two pages, Notes then Calendar, sets it on the given
     * activity's viewpager and binds the tab strip to it. The page-change listener only calls the
     * superclass.
     */
    public static void InitAction(Activity act) {
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                fm, FragmentPagerItems.with(act)
                .add("Notes", NotesFragment.class)
                .add("Calendar", CalenderFragment.class)
                .create());

        ViewPager mViewPager = (ViewPager) act.findViewById(R.id.viewpager);
        mViewPager.setAdapter(adapter);

        viewPagerTab = (SmartTabLayout) act.findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(mViewPager);
        viewPagerTab.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

            }
        });
    }
    /**
     * Inflates the same main menu as EditNotesActivity; this class changes none of its items.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

}

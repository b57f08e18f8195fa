// A small replacement, written here, for a tab strip library that no registry here serves.
package com.ogaclejapan.smarttablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrollable row of tabs for a ViewPager. Its only child is a horizontal LinearLayout holding
 * one TextView per page, whose text is the adapter's page title. The current page's tab is bold
 * and black; the others are normal and gray.
 */
public class SmartTabLayout extends HorizontalScrollView {

    private final LinearLayout tabStrip;
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener userListener;

    public SmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabStrip = new LinearLayout(context);
        tabStrip.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabStrip, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one tab per page of the pager's adapter and follows the pager's page changes. */
    public void setViewPager(ViewPager pager) {
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager == null) {
            return;
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (userListener != null) {
                    userListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateSelection(position);
                if (userListener != null) {
                    userListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (userListener != null) {
                    userListener.onPageScrollStateChanged(state);
                }
            }
        });
        PagerAdapter adapter = pager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        int padH = dp(16);
        int padV = dp(12);
        for (int i = 0; i < count; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padH, padV, padH, padV);
            tab.setClickable(true);
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(position);
                    }
                }
            });
            tabStrip.addView(tab, new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        updateSelection(pager.getCurrentItem());
    }

    /** Receives the pager's page events after the tab strip has handled them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        userListener = listener;
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            TextView tab = (TextView) tabStrip.getChildAt(i);
            boolean selected = i == position;
            tab.setSelected(selected);
            tab.setTypeface(null, selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setTextColor(selected ? Color.BLACK : Color.GRAY);
        }
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}

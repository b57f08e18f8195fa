// A small replacement, written here, for a tab strip library that no registry here serves.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * A pager adapter that makes each page's fragment from its class and titles the page with the
 * title it was added with.
 */
public class FragmentPagerItemAdapter extends FragmentPagerAdapter {

    private final FragmentPagerItems pages;

    public FragmentPagerItemAdapter(FragmentManager fm, FragmentPagerItems pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(pages.context, pages.classNames.get(position));
    }

    @Override
    public int getCount() {
        return pages.titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.titles.get(position);
    }
}

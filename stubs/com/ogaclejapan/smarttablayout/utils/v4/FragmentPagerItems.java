// A small replacement, written here, for a tab strip library that no registry here serves.
package com.ogaclejapan.smarttablayout.utils.v4;

import android.content.Context;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * An ordered list of pages, each a title and a Fragment class, built with
 * with(context).add(title, clazz)...create().
 */
public class FragmentPagerItems {

    final Context context;
    final List<String> titles = new ArrayList<String>();
    final List<String> classNames = new ArrayList<String>();

    private FragmentPagerItems(Context context) {
        this.context = context;
    }

    public static Creator with(Context context) {
        return new Creator(context);
    }

    /** Collects pages in the order they are added. */
    public static class Creator {

        private final FragmentPagerItems items;

        Creator(Context context) {
            items = new FragmentPagerItems(context);
        }

        public Creator add(String title, Class<? extends Fragment> clazz) {
            items.titles.add(title);
            items.classNames.add(clazz.getName());
            return this;
        }

        public FragmentPagerItems create() {
            return items;
        }
    }
}

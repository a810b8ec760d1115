/*
 * Feeds a view pager from the tab list. The page count and titles come from that list, and each
 * page is a new TabFragment built from its tab's id.
 */
package app.video.pager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

import app.video.model.TabItem;

/** One page per tab of the main screen, each listing the videos of that tab's orientation. */
public class TabPagerAdapter extends FragmentPagerAdapter {

    public final ArrayList<TabItem> tabs;
    public final Context context;

    public TabPagerAdapter(FragmentManager fragmentManager, ArrayList<TabItem> tabs, Context context) {
        // With this behavior only the visible page reaches the resumed state; the other pages stop
        // at started.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabs = tabs;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position yet;
        // otherwise it reuses the one it kept.
        return TabFragment.newInstance(tabs.get(position).id);
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).txt;
    }
}

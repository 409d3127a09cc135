/*
 * Supplies the pages of the conference video ViewPager from a list whose first entry is a
 * ConferenceVideoFragment and whose other entries are ContentFragment pages. updatePageCount
 * resizes the whole list to one page per six counted items, rounded up, renumbers the content
 * pages by position and calls notifyDataSetChanged. After that call, getItemPosition tells the
 * pager to drop content pages whose index is past the new size. The selected page index lives in a
 * static field shared by all adapter instances and is reached directly or through the Companion
 * object.
 */
package app.conference.pager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import app.conference.fragment.ConferenceVideoFragment;
import app.conference.fragment.video.ContentFragment;

import java.util.ArrayList;

public class VideoPagerAdapter extends FragmentPagerAdapter {
    /**
     * Public and mutable; any entry that is not a ConferenceVideoFragment must be a
     * ContentFragment, because getItemPosition and updatePageCount cast to it.
     */
    public ArrayList<Fragment> fragments;

    public VideoPagerAdapter(FragmentManager fm) {
        super(fm);
        fragments = new ArrayList<>();
        fragments.add(new ConferenceVideoFragment());
    }

    // Number of pages
    @Override
    public int getCount() {
        return fragments.size();
    }

    // Position of a page after the data changed: -2 drops content pages past the current count
    @Override
    public int getItemPosition(@NonNull Object any) {

        if (any instanceof ConferenceVideoFragment) {
            // -1 is PagerAdapter.POSITION_UNCHANGED, so a data change never moves or drops the
            // first page.
            return -1;
        }

        // Any other object passed in must be a ContentFragment, or this cast throws
        // ClassCastException.
        ContentFragment cf= (ContentFragment) any;

        if (cf.getPageIndex()>=fragments.size()){
            return -2;
        }

        return -1;


    }

    // Page fragment at a position
    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    // Id of the page at a position
    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to tag and find fragments it has added, so each
        // fragment object keeps its own id wherever it sits in the list.
        return fragments.get(position).hashCode();
    }

    /**
     * Static, so all adapters and the Companion read and write this one index.
     */
    public static int selectedIndex=0;

    public final static Companion companion=new Companion();

    public final static class Companion {
        public Companion() {
        }

        public final  int getSelectedIndex() {
            return VideoPagerAdapter.getSelectedIndex();
        }

        public final void setSelectedIndex(int index) {
            VideoPagerAdapter.setSelectedIndex(index);
        }

    }

    public final Fragment getSelectedFragment(){
        int size = fragments.size();
        int index = selectedIndex;
        // Returns null when the selected index is at or past the size, for example index 3 with 2
        // fragments.
        return size > index ? fragments.get(index) : null;
    }

    public final Fragment getFirstFragment() {
        // Returns null on a null or empty list, and when the first entry is not a
        // ConferenceVideoFragment.
        return fragments != null && !fragments.isEmpty() && fragments.get(0) instanceof ConferenceVideoFragment ? fragments.get(0) : null;
    }

    public final void updatePageCount(int count) {
        // Pages of six, rounded up
        int pageCount = count % 6 == 0 ? count / 6 : count / 6 + 1;
        int difference;
        // The page count covers the whole list, including the first page: count 13 gives 13 / 6 =
        // 2 with remainder 1, so 3 entries; count 12 gives 2; count 0 gives 0, which removes every
        // entry.
        if (fragments.size() < pageCount) {
            difference = pageCount - fragments.size();

            for(int i = 0; i < difference; ++i) {
                ContentFragment page = new ContentFragment();
                fragments.add(page);
            }
        } else if (fragments.size() > pageCount) {
            difference = fragments.size() - pageCount;

            for(int i = 0; i < difference; ++i) {
                // Removes from the end, so the first entry survives unless pageCount is 0.
                fragments.remove(fragments.size() - 1);
            }
        }

        int index = 0;

        // Surviving pages are renumbered to their positions before notifyDataSetChanged(), so getItemPosition() compares current
        // indices against the new size.
        for(int size = fragments.size(); index < size; ++index) {
            Fragment fragment = this.fragments.get(index);
            if (!(fragment instanceof ConferenceVideoFragment)) {
                ((ContentFragment)fragment).setPageIndex(index);
            }
        }

        // Makes the pager call getItemPosition for each live page and drop those that return -2.
        this.notifyDataSetChanged();
    }

    public static  int getSelectedIndex() {
        return selectedIndex;
    }

    public static  void setSelectedIndex( int index) {
        // No range check here; getSelectedFragment returns null for an index at or past the list
        // size.
        selectedIndex = index;
    }

}

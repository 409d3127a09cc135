/*
 * Serves a list of BaseFragment pages to a pager through FragmentPagerAdapter, taking the page
 * count and each page straight from the list passed in.
 */
package app.material.tree;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.mvp.fragment.BaseFragment;

import java.util.List;

public final class MaterialPagerAdapter extends FragmentPagerAdapter {
    public final List<BaseFragment> pages;

    public MaterialPagerAdapter(List<? extends BaseFragment> pages, FragmentManager fragmentManager) {
        super(fragmentManager);
        // The cast is unchecked and the list is kept as given, so later changes to it change what
        // the pager serves.
        this.pages = (List<BaseFragment>) pages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.pages.get(position);
    }
}

/*
 * Sets up the start screen: one ViewPager holding six fixed fragment pages, and a row of tab views
 * whose selected state tracks the page. Tabs and pages match by index, so the tab at child index i
 * of the tabs layout opens page i and is highlighted while page i shows. A click on a tab only
 * moves the pager, and the pager's selection callback then updates the highlight, so swipes and
 * clicks both end in onPageSelected. An update check is started once the views exist.
 */
package com.ixladex.app.chdict;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixladex.app.chdict.fragment.BushouFrag;
import com.ixladex.app.chdict.fragment.DictFrag;
import com.ixladex.app.chdict.fragment.FavFrag;
import com.ixladex.app.chdict.fragment.MoreFragment;
import com.ixladex.app.chdict.fragment.PinYinFrag;
import com.ixladex.app.chdict.fragment.TransFrag;
import com.ixladex.app.chdict.update.UpdateManager;

/**
 * Start screen: a pager of the six tabs (字典 拼音 部首 收藏 翻译 更多) with a tab bar that follows it.
 */
public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private ViewPager mViewPager;

    private ViewGroup mTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // AppListAdapter displays icons through ImageLoader, which has to be set up once first.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }

        // The fragments are created once per activity and handed out by index. Their order must
        // match the order of the tab views, because both sides use the same index.
        final Fragment[] fragments = {new DictFrag(), new PinYinFrag(), new BushouFrag(), new FavFrag(), new TransFrag(), new MoreFragment()};
        mViewPager = (ViewPager) findViewById(R.id.pager);
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        mViewPager.setOnPageChangeListener(this);

        mTabs = (ViewGroup) findViewById(R.id.tabs);
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setOnClickListener(this);
        }
        // The page-change listener is not called for the page shown at start, so the first tab is
        // highlighted by hand.
        onPageSelected(0);

        // false: the automatic check only speaks when there is a newer version.
        UpdateManager.getInstance(this).initVersion(this, false);
    }

    @Override
    public void onClick(View tab) {
        // Maps the clicked tab to its page by the tab's child index. Passing false switches pages
        // without the scroll animation.
        mViewPager.setCurrentItem(mTabs.indexOfChild(tab), false);
    }

    @Override
    public void onPageSelected(int position) {
        // Marks exactly the tab at the position as selected. A position past the last tab leaves
        // every tab unselected.
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            mTabs.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

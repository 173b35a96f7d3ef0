/*
 * Checks that MainActivity opens on pager page 0 with its first tab selected and the home content
 * on screen, that the automatic update check shows no toast, and that tapping tab 5 moves the
 * pager to page 5.
 */
package com.ixladex.app.chdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppHost {

    @Test
    public void opensOnHomeTabAndTabsSwitchPages() throws Exception {
        MainActivity main = startOnTab(0);
        ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(onScreen(main.findViewById(R.id.content_root)));
        assertTrue(((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(0).isSelected());
        // The automatic update check finds the shipped record up to date and says nothing.
        assertNull(ShadowToast.getLatestToast());

        // The tab index matches both the pager page and the child of R.id.tabs that becomes
        // selected.
        tapTab(main, 5);
        assertEquals(5, pager.getCurrentItem());
        assertTrue(onScreen(main.findViewById(R.id.layout_update)));
        assertTrue(((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(5).isSelected());
    }
}

/*
 * Hosts the two tab fragments in a ViewPager and stays in ActivityMgr.activities from onCreate to
 * onDestroy, so other code can find it there. getIndex and selectDefaultFragment read and move the
 * shown tab.
 */
package com.wy.net.rhettch.ardecompress.main.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.wy.net.rhettch.ardecompress.R
import com.wy.net.rhettch.ardecompress.base_lib.tool.ActivityMgr
import com.wy.net.rhettch.ardecompress.main.fragment.MainFileFragment
import com.wy.net.rhettch.ardecompress.main.fragment.MainImportFragment

// Swiped tabs: 0 the files, 1 (shown first) the import list.
class MainActivity : FragmentActivity() {

    private lateinit var viewPager: ViewPager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityMgr.activities += this
        setContentView(R.layout.activity_main)
        viewPager = findViewById(R.id.vp_main)
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the shown tab, so MainFileFragment's
        // onResume rereads the files each time its tab is shown.
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = 2
            // The pager asks for a fragment only when none exists yet for that position.
            override fun getItem(position: Int) = if (position == 0) MainFileFragment() else MainImportFragment()
        }
        viewPager.currentItem = 1
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityMgr.activities -= this
    }

    fun getIndex() = viewPager.currentItem

    fun selectDefaultFragment(index: Int, smoothScroll: Boolean) = viewPager.setCurrentItem(index, smoothScroll)
}

package unnamed

import com.bellevo.hdwallpapers.R

/** The view ids that the activities look up through their view caches. */
object ViewIds {
    @JvmField val navView = R.id.navView
    @JvmField val viewPager = R.id.viewPager
    @JvmField val tabLayout = R.id.tabLayout
    @JvmField val drawerLayout = R.id.drawerLayout
    @JvmField val tvSlogan = R.id.tvSlogan
    @JvmField val toolbar_title = R.id.toolbar_title
    @JvmField val recyclerView = R.id.recyclerView
}

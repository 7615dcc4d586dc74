/*
 * Serves a fixed list of fragments as pages; the page count is the list size and each position
 * indexes the list directly.
 */
package app.ui.downloads

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PagerAdapter(fm: FragmentManager, val fragments: List<Fragment>) : FragmentPagerAdapter(fm) {
    override fun getCount(): Int {
        return fragments.size
    }

    override fun getItem(position: Int): Fragment = fragments[position]
}

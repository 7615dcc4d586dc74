package app.ui.downloads

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.b0_2

class PagerAdapter(fm: FragmentManager, val fragments: List<Fragment>) : b0_2(fm) {
    /**
     * One page per fragment, in list order.
     */
    override fun c(): Int {
        return fragments.size
    }
}

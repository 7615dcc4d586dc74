/*
 * Gives fragments an onPrepare hook that does nothing unless overridden.
 */
package app.download

import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {
    open fun onPrepare() {
    }
}

/*
 * Declares one no-argument callback, onAdClosed, for code that reacts to an ad closing.
 */
package ads

interface AdCloseListener {
    fun onAdClosed()
}

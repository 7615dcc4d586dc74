package app.model

/**
 * One entry of the house "more apps" list (moreapps.lf).
 */
class MoreApp {
    /**
     * Every field stays null until the list entry fills it.
     */
    var icon: String? = null
    var name: String? = null
    var description: String? = null
    var packageName: String? = null
}

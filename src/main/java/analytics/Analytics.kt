package analytics

/**
 * Where the app sends its analytics events; AnalyticsTracker sends them to Firebase and the
 * optional clients.
 */
interface Analytics {
    fun capture(screen: Screen)
    fun identify(event: String, screen: Screen)
    fun onAction(properties: UserProperties)
    fun screen(name: String?)
}

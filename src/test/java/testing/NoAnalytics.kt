package testing

import analytics.Analytics
import analytics.Screen
import analytics.UserProperties

/** Analytics that keeps nothing, for the view models and screens whose tests don't look at what they track. */
object NoAnalytics : Analytics {
    override fun capture(screen: Screen) = Unit
    override fun identify(event: String, screen: Screen) = Unit
    override fun onAction(properties: UserProperties) = Unit
    override fun screen(name: String?) = Unit
}

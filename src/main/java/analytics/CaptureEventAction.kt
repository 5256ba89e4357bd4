package analytics

import com.posthog.PostHogInterface

/** Sends the named event for the user with the given properties (AnalyticsTracker.identify's BrimeLio call). */
class CaptureEventAction(private val event: String) : (PostHogInterface, String, Map<String, String>) -> Unit {
    override fun invoke(client: PostHogInterface, distinctId: String, properties: Map<String, String>) =
        client.capture(event, distinctId, properties, null, null, null)
}

/*
 * Forwards screen views, screen-scoped events and user profile updates to Firebase and to the
 * optional Amplitude, BrimeLio and profileClient clients. capture and identify build their
 * properties through withCommonProperties. That call merges a screen's props with the
 * workspaceToken last stored by screen, and the result is then sent to each client in turn.
 * onAction stores the userId that withBrimeLio and the profileClient step require, so BrimeLio and
 * profile calls do nothing until onAction has run with a non-null id. Events carry a workspace
 * token only once screen has been called.
 */
package analytics

import android.util.Log
import com.amplitude.android.Amplitude
import com.amplitude.core.events.BaseEvent
import com.amplitude.core.events.Identify
import com.amplitude.core.events.IdentifyEvent
import com.amplitude.core.events.IdentifyOperation
import com.google.firebase.analytics.FirebaseAnalytics
import com.posthog.PostHogInterface
import com.segment.analytics.kotlin.core.Analytics as ProfileClient
import com.segment.analytics.kotlin.core.emptyJsonObject
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlinx.serialization.json.JsonObject
import util.toBundle
import kotlin.reflect.typeOf

/**
 * Sends each event to Firebase and to whichever of the optional amplitude, brimeLio and
 * profileClient clients are non-null.
 */
class AnalyticsTracker(
    private val amplitude: Amplitude?,
    private val brimeLio: PostHogInterface?,
    private val firebase: FirebaseAnalytics,
    private val profileClient: ProfileClient?
) : Analytics {

    /**
     * Set only by onAction; while null, BrimeLio and profileClient calls are skipped.
     */
    private var userId: String? = null
    /**
     * Written only by screen and read by withCommonProperties, which attaches it as
     * "workspace_token" to every captured screen and event.
     */
    var workspaceToken: String? = null

    override fun capture(screen: Screen) = runSafely {
        amplitude?.let { it.track(screen.name, screen.withCommonProperties()) }

        // Only Firebase gets this extra "screen_name" key, so Home yields
        // {"screen_name":"home","workspace_token":token}.
        val stepNameProp = mapOf("screen_name" to screen.name)
        firebase.logEvent(
            FirebaseAnalytics.Event.SCREEN_VIEW,
            screen.withCommonProperties(stepNameProp).toBundle()
        )

        withBrimeLio(screen.withCommonProperties()) { _, props ->
            screen(screen.name, props)
        }
    }

    override fun identify(event: String, screen: Screen) = runSafely {
        val props = screen.withCommonProperties()
        // The event name joins the screen name and the event, so Home with "tap" becomes
        // "home_tap". The same name goes to Amplitude, Firebase and BrimeLio.
        val trackingName = screen.name + "_" + event

        amplitude?.let { it.track(trackingName, props) }
        firebase.logEvent(
            trackingName,
            props.toBundle(),
        )

        withBrimeLio(props, CaptureEventAction(trackingName))
    }

    override fun onAction(properties: UserProperties) = runSafely {
        // Replaced even with null, which turns BrimeLio and profile calls off again until a later
        // call supplies an id.
        userId = properties.userId
        // This one map is the source for both the Amplitude identify operations and the Firebase
        // user properties below.
        val amplitudeAndroidProperties = createPropertiesForUser(properties)

        amplitude?.apply {
            // Collects the properties as "set" operations, skipping empty or already used keys
            val identify = Identify()
            amplitudeAndroidProperties.forEach { (key, value) ->
                if (value != null) {
                    val operation = IdentifyOperation.SET
                    synchronized(identify) {
                        if (key.isEmpty()) {
                            Log.w("Amplitude",
                                "Attempting to perform operation " + operation.operationType +
                                    " with a null or empty string property, ignoring"
                            )
                        } else if (identify.properties.containsKey(IdentifyOperation.CLEAR_ALL.operationType)) {
                            Log.w("Amplitude", "This Identify already contains a \$clearAll operation, ignoring operation %s")
                        } else if (identify.propertySet.contains(key)) {
                            Log.w("Amplitude",
                                "Already used property " + key +
                                    " in previous operation, ignoring operation " + operation.operationType
                            )
                        } else {
                            // The SET map is created on the first accepted key and reused for
                            // later ones.
                            if (!identify.properties.containsKey(operation.operationType)) {
                                identify.properties[operation.operationType] = LinkedHashMap<String, Any>()
                            }
                            @Suppress("UNCHECKED_CAST")
                            (identify.properties[operation.operationType] as MutableMap<String, Any>)[key] = value
                            // Recording the key here is what the duplicate-key check above reads.
                            identify.propertySet.add(key)
                        }
                    }
                }
            }

            // The event gets a copy of the collected operations, nested maps included
            val identifyEvent: BaseEvent = IdentifyEvent()
            identifyEvent.userProperties = synchronized(identify) {
                val userProperties = identify.properties.toMutableMap()
                for ((key, value) in userProperties) {
                    if (value is Map<*, *>) {
                        userProperties[key] = value.toMutableMap()
                    }
                }
                userProperties
            }
            track(identifyEvent)
        }

        // Firebase keys are lowercased with spaces turned to underscores, so "Workspace Count"
        // becomes "workspace_count". Values are passed unchanged.
        val firebaseProperties = amplitudeAndroidProperties
            .mapKeys { (key, _) ->
                key.lowercase()
                    .replace(" ", "_")
            }

        firebaseProperties.forEach { (key, value) -> firebase.setUserProperty(key, value) }

        // Null name, surname or email is sent as "", so BrimeLio always receives all four keys.
        withBrimeLio(emptyMap()) { distinctId, _ ->
            identify(
                distinctId,
                mapOf(
                    "email" to properties.email,
                    "name" to properties.userName,
                    "surname" to properties.userSurname,
                    "zendaren_id" to distinctId
                ).mapValues { (_, value) -> value ?: "" }
            )
        }

        profileClient?.run {
            // The stored userId is used, not the properties. A null id ends this block without a
            // profile call.
            val userId = userId ?: return@run
            // Identifies with no traits; the serializer is built for JsonObject to match the type
            // of the traits.
            val traits = emptyJsonObject
            val serializer = Json.serializersModule.serializer(typeOf<JsonObject>())
            synchronized(this) {
                this.identify(userId, traits, serializer)
            }
        }
    }

    override fun screen(name: String?) = runSafely {
        // Only stores the name and sends nothing. A null leaves "workspace_token" mapped to null
        // in later events' properties.
        workspaceToken = name
    }

    /**
     * Values come from toString on the counts, so workspaceCount 3 and credits 10 give {"Workspace
     * Count":"3","Purchased Credits Count":"10"}.
     */
    private fun createPropertiesForUser(properties: UserProperties): Map<String, String?> = emptyMap<String, String?>().run {
        val workspaceCount = mapOf(
            "Workspace Count" to properties.workspaceCount.toString()
        )
        val purchasedCreditsCount = mapOf(
            "Purchased Credits Count" to properties.credits.toString()
        )
        this + workspaceCount + purchasedCreditsCount
    }

    // Runs the action on BrimeLio only once a user is known, passing only the non-null properties
    private fun withBrimeLio(
        properties: Map<String, String?>,
        action: PostHogInterface.(String, Map<String, String>) -> Unit
    ) = runSafely {
        val userId = userId ?: return@runSafely
        // Null values are dropped because the action takes a Map<String, String>; the
        // LinkedHashMap keeps the input order.
        val nonNullProperties = LinkedHashMap<String, String>()
        properties.forEach { (key, value) ->
            if (value != null) {
                nonNullProperties[key] = value
            }
        }
        // When brimeLio is null, the action is skipped after the copy is built.
        brimeLio?.action(userId, nonNullProperties)
    }

    /**
     * Later maps win on key clashes: newProperties override the screen's props, and
     * "workspace_token" overrides both.
     */
    fun Screen.withCommonProperties(
        newProperties: Map<String, String?> = emptyMap()
    ): Map<String, String?> = props +
            newProperties +
            mapOf("workspace_token" to workspaceToken)

}

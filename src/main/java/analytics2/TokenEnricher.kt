/*
 * Adds the configured token as a String value under the "token" key of each incoming event, using
 * the String serializer from the default JSON format; a null event is returned unchanged.
 */
package analytics2

import app.json.EventValues
import codec.JsonFormat
import com.segment.analytics.kotlin.core.BaseEvent
import serialization.SerializerLookup
import kotlin.reflect.typeOf

/**
 * Attaches the device token to an event under the "token" key.
 */
class TokenEnricher(val token: String) : (BaseEvent?) -> BaseEvent? {
    override fun invoke(event: BaseEvent?): BaseEvent? {
        event?.apply {
            val serializer = SerializerLookup.serializer(JsonFormat.Default.serializersModule, typeOf<String>())
            EventValues.put(this, "token", token, serializer)
        }
        return event
    }
}

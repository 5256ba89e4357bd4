/*
 * Wraps a push message and its config, and exposes the message data as a string Bundle that is
 * built on first use.
 */
package app.messaging

import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import core.ModuleHub
import push.MessageConfig

class MessageData(
    val config: MessageConfig,
    val message: RemoteMessage
) {
    val moduleHub = ModuleHub
    /**
     * The tools are fetched from the hub when each instance is constructed.
     */
    val tools = moduleHub.tools()

    private val bundle by lazy {
        Bundle().apply {
            message.data.forEach { (key, value) -> putString(key, value) }
        }
    }

    fun getBundle(): Bundle = bundle
}

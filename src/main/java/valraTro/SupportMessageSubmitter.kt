/*
 * Sends a support message's text through the API, then logs the response's message at debug level.
 */
package valraTro

import app.query.ObbeVioApi
import logging.Logger2
import logging.debug
import network.models.ApiContactSupportMessage

class SupportMessageSubmitter(private val api: ObbeVioApi) {

    suspend fun submit(text: String) {
        val r = api.submitSupport(ApiContactSupportMessage(text))
        Logger2.debug(r.message)
    }
}

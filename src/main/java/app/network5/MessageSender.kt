package app.network5

import app.net.result.HttpExchange
import app.workspace.AffiliationCode

/**
 * Looks an affiliation code up; a code the backend doesn't know comes back as a message exchange.
 */
interface MessageSender {
    suspend fun sendMessage(messageData: String): HttpExchange<AffiliationCode>
}

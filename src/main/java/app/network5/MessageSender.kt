package app.network5

/**
 * Suspends until sending ends; success carries no value beyond Unit.
 */
interface MessageSender {
    suspend fun sendMessage(message: String): Result<Unit>
}

package app.messaging

/**
 * Ignores the outcome; a successful value is only cast to [String].
 */
class ResultHandler : (Result<Any?>) -> Unit {
    override fun invoke(result: Result<Any?>) {
        if (result.isSuccess) {
            // Failures are ignored. A non-null success value that is not a String throws
            // ClassCastException.
            result.getOrNull() as String?
        }
    }
}

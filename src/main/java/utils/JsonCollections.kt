package utils

/** Collections under the names that the OTP gate's screen calls. */
object JsonCollections {
    fun <T> singletonList(element: T): List<T> = listOf(element)
}

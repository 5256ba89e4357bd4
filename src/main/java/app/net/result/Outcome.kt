/*
 * Holds either a computed value or the Throwable that stopped its computation.
 */
package app.net.result

sealed interface Outcome<out T> {
    data class Success<out T>(val data: T) : Outcome<T>
    data class Failure(val error: Throwable) : Outcome<Nothing> {
        override fun toString(): String = "Error(error=$error)"
    }
}

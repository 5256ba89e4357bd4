/*
 * Either empty or one value; covariance lets Empty serve any Outcome type.
 */
package app.state2

sealed class Outcome<out T> {
  object Empty : Outcome<Nothing>()
  data class Data<T>(val value: T) : Outcome<T>()
}

/*
 * Four load states: success, idle, loading, or an error carrying its throwable.
 */
package app.state2

sealed class LoadState {
  data object SuccessState : LoadState()
  data object IdleState : LoadState()
  data object LoadingState : LoadState()
  data class ErrorState(val throwable: Throwable) : LoadState()
}

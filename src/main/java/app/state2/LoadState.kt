package app.state2

sealed class LoadState {
  data object Success : LoadState()
  data object Idle : LoadState()
  data object Loading : LoadState()
  data class Error(val throwable: Throwable) : LoadState()
}

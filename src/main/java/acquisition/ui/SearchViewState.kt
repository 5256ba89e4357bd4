package acquisition.ui

import app.flows.item.SimpleObbeVioModel

/** The catalogue's state: loading, nothing to show, an error, or the loaded flows. */
sealed interface SearchViewState : app.mvi.UiState {
    data object InitState : SearchViewState
    data object EmptyState : SearchViewState
    data class ErrorState(val error: Throwable) : SearchViewState

    /** error: how many flows the selected source had loaded when it failed, and why. */
    data class LoadedState(
        val pageTitle: String,
        val searchEnabled: Boolean,
        val items: List<UiState<SimpleObbeVioModel>>,
        val error: Pair<Int, Throwable>?,
        val wallet: WalletState,
        val workspaceIconUrl: String?,
        val isWhitelabel: Boolean,
    ) : SearchViewState {
        data class WalletState(val credits: Int, val show: Boolean, val subscription: Boolean)
    }
}

/*
 * Models the wallet screen as one of three states: Init before any data, Error wrapping a failure,
 * and Data with the credit summary, workspace icon, category flow lists and editorial content,
 * where editorial content is either loaded items or a network error.
 */
package app.wallet.ui

import app.content.Content
import app.flows.item.SimpleObbeVioModel
import app.mvi.UiState
import app.net.result.NetworkThrowable

sealed interface WalletUiState : UiState {

    data object Init : WalletUiState

    /**
     * mainFlows and editorialData are null when there is nothing to show for them.
     */
    data class Data(
        val wallet: WalletState,
        val workspaceIconUrl: String?,
        val mainFlows: CategoriesFlowsState?,
        val secondaryFlows: List<CategoriesFlowsState>,
        val editorialData: EditorialState?,
        val isWhitelabel: Boolean,
    ) : WalletUiState {

        sealed interface EditorialState {

            data class Data(val items: List<Content>) : EditorialState

            data class Error(val throwable: NetworkThrowable) : EditorialState
        }

        data class CategoriesFlowsState(
            val name: String,
            val items: List<SimpleObbeVioModel>,
        )

        data class WalletState(
            val show: Boolean,
            val credits: Int,
            val subscription: Boolean,
        )
    }

    data class Error(val error: Throwable) : WalletUiState

}

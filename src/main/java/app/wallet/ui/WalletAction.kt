package app.wallet.ui

import android.content.Context
import app.mvi.StoreAction

/** What the home screen asks of its [WalletViewModel]. */
sealed interface WalletAction : StoreAction {
    /** The welcome gift was dismissed. */
    data object ClearSelection : WalletAction

    data class OpenUrl(val context: Context, val url: String) : WalletAction
}

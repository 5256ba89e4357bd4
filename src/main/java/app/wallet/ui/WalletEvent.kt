package app.wallet.ui

import app.mvi.StoreEvent

sealed interface WalletEvent : StoreEvent {
    /** A new user's gifted credits, for the welcome gift. */
    data class CreditsChanged(val credits: Int) : WalletEvent
}

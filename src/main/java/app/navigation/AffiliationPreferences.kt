package app.navigation

import androidx.navigation.NavController as m_2

/**
 * Navigates up in the back stack.
 */
internal class AffiliationPreferences(private val navigator: m_2) : () -> Unit {

    override fun invoke() {
        // Identical to FormSource; both only forward to the navigator.
        navigator.navigateUp()
    }
}

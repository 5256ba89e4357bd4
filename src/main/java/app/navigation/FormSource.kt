package app.navigation

import androidx.navigation.NavController as m_2

/**
 * Navigates up in the back stack.
 */
internal class FormSource(private val navigator: m_2) : () -> Unit {

    override fun invoke() {
        // Takes no arguments, so it fits any () -> Unit callback.
        navigator.navigateUp()
    }
}

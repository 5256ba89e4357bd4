package app.navigation

import r3.m_2

/**
 * Navigates up in the back stack.
 */
internal class FormSource(private val navigator: m_2) : () -> Unit {

    override fun invoke() {
        // Takes no arguments, so it fits any () -> Unit callback.
        navigator.r()
    }
}

/*
 * Defines a settings store action that carries a biometrics on/off flag and compares by that
 * flag's value.
 */
package debug.menu

import app.mvi.StoreAction

sealed interface SettingsAction : StoreAction {
    class EnableBiometrics(val enabled: Boolean) : SettingsAction {
        /**
         * Two actions with the same flag are equal, and the hash code follows the flag, so equal
         * actions hash alike.
         */
        override fun equals(other: Any?): Boolean = this === other || other is EnableBiometrics && enabled == other.enabled

        override fun hashCode(): Int = enabled.hashCode()

        override fun toString(): String = "EnableBiometrics(enabled=$enabled)"
    }
}

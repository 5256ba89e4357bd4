package app.biometric

import app.build.BuildType
import app.config.table.ConfigOptionsTable
import app.debug.DebugOptions
import app.navigation.LocalizedBaseActivity
import app.net.result.Outcome
import android.content.Context
import android.os.Build
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import logging.Logger2
import logging.info

/**
 * Fachada sobre la API de biometría:
 * - Usa la configuración remota (ENABLE_BIOMETRICS) para activar/desactivar la feature.
 * - Usa settings del entorno (ALLOW_BIOMETRICS) cuando featureFlags lo indica.
 * - Expone una llamada única (authenticate) y devuelve Outcome<Unit>.
 */
class BiometricPromptCompat(
    private val context: Context,
    private val settings: DebugOptions,
    val remoteConfig: ConfigOptionsTable,
    private val featureFlags: BuildType,
    private val title: String,
    private val negativeText: String,
) {

    /**
     * Indica si el dispositivo soporta autenticación biométrica.
     */
    companion object {
        fun canAuthenticate(promptCompat: BiometricPromptCompat): Boolean {
            // BIOMETRIC_STRONG (15) desde API 29, BIOMETRIC_WEAK (255) antes
            val authenticatorsAllowed = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                15
            } else {
                255
            }
            val result = BiometricManager.from(promptCompat.context)
                .canAuthenticate(authenticatorsAllowed)

            if (result == 0) {
                return true
            } else {
                Logger2.info("Biometric authentication not available")
                return false
            }
        }
    }

    fun authenticate(
        activity: LocalizedBaseActivity,
        onResult: (Outcome<Unit>) -> Unit
    ) {
        if (!isBiometricEnabled()) {
            // Si la biometría no está activada o disponible, se devuelve éxito directamente.
            onResult(Outcome.Success(Unit))
            return
        }
        val handler = AuthResultHandler(onResult)
        val mainExecutor = ContextCompat.getMainExecutor(activity)
        val authCallback = AuthCallback(handler)

        val sdkInt = Build.VERSION.SDK_INT
        val negativeButtonText: String?
        val authenticators: Int
        if (sdkInt >= 30) {
            negativeButtonText = null
            // BIOMETRIC_STRONG | DEVICE_CREDENTIAL
            authenticators = 32783
        } else {
            negativeButtonText = negativeText
            // BIOMETRIC_WEAK
            authenticators = 255
        }
        // build() checks the title, the authenticator combination and the negative text.
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setAllowedAuthenticators(authenticators)
            .apply { if (negativeButtonText != null) setNegativeButtonText(negativeButtonText) }
            .build()
        // The prompt's fragment is added to the activity (or reused) and shows the dialog.
        BiometricPrompt(activity, mainExecutor, authCallback).authenticate(promptInfo)
    }

    fun isBiometricEnabled(): Boolean {
        val allowed = if (featureFlags.isDebug) settings.getBoolean2("ALLOW_BIOMETRICS", true) else true
        return canAuthenticate(this) && allowed &&
                remoteConfig.getBoolean2("ENABLE_BIOMETRICS", false)
    }
}

package app.biometric

import app.R
import app.build.BuildType
import app.config.table.ConfigOptionsTable
import app.debug.DebugOptions
import app.navigation.LocalizedBaseActivity
import app.net.result.Outcome
import android.content.Context
import android.os.Build
import android.text.TextUtils
import logging.Logger2
import s.c_2
import s.e_2
import s.o_2
import s.r_2
import s.t_2
import s.v_2
import Y7.V0_2

/**
 * Fachada sobre la API de biometría:
 * - Usa la configuración remota (ENABLE_BIOMETRICS) para activar/desactivar la feature.
 * - Usa settings del entorno (ALLOW_BIOMETRICS) cuando featureFlags lo indica.
 * - Expone una llamada única (authenticate) y devuelve Outcome<Unit>.
 */
internal class BiometricPromptCompat(
    private val context: Context,
    private val settings: DebugOptions,
    private val remoteConfig: ConfigOptionsTable,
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
            val result = o_2(o_2.c_2(promptCompat.context))
                .a(authenticatorsAllowed)

            if (result == 0) {
                return true
            } else {
                Logger2.infoWithException("Biometric authentication not available")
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
        val mainExecutor = s2.a_2.getMainExecutor(activity)
        val authCallback = AuthCallback(handler)
        val fragmentManager = activity.supportFragmentManager
        if (mainExecutor == null) {
            throw IllegalArgumentException("Executor must not be null.")
        }
        // Obtiene (o crea) el ViewModel compartido del prompt biométrico
        val provider = l3.c_2(
            activity.viewModelStore,
            activity.defaultViewModelProviderFactory,
            activity.defaultViewModelCreationExtras
        )
        val modelClass = t_2::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        val viewModel = provider.a(
            modelClass,
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName"
        ) as t_2
        viewModel.a = mainExecutor
        viewModel.b = authCallback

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
        if (TextUtils.isEmpty(title)) {
            throw IllegalArgumentException("Title must be set and non-empty.")
        }
        if (!c_2.b(authenticators)) {
            val name = when (authenticators) {
                15 -> "BIOMETRIC_STRONG"
                255 -> "BIOMETRIC_WEAK"
                32768 -> "DEVICE_CREDENTIAL"
                32783 -> "BIOMETRIC_STRONG | DEVICE_CREDENTIAL"
                33023 -> "BIOMETRIC_WEAK | DEVICE_CREDENTIAL"
                else -> authenticators.toString()
            }
            throw IllegalArgumentException("Authenticator combination is unsupported on API $sdkInt: $name")
        }
        val allowsDeviceCredential = if (authenticators == 0) false else c_2.a(authenticators)
        if (TextUtils.isEmpty(negativeButtonText) && !allowsDeviceCredential) {
            throw java.lang.IllegalArgumentException("Negative text must be set and non-empty.")
        }
        if (!TextUtils.isEmpty(negativeButtonText) && allowsDeviceCredential) {
            throw java.lang.IllegalArgumentException("Negative text must not be set if device credential authentication is allowed.")
        }
        val promptInfo = r_2(authenticators, title, negativeButtonText)
        if (fragmentManager == null) {
            V0_2.b(
                "BiometricPromptCompat",
                "Unable to start authentication. Client fragment manager was null."
            )
            return
        }
        if (fragmentManager.M()) {
            V0_2.b(
                "BiometricPromptCompat",
                "Unable to start authentication. Called after onSaveInstanceState()."
            )
            return
        }
        var fragment = fragmentManager.C("androidx.biometric.BiometricFragment") as e_2?
        if (fragment == null) {
            // Añade el fragmento del prompt si aún no existe
            fragment = e_2()
            val transaction = androidx.fragment.app.a_2(fragmentManager)
            transaction.e(0, fragment, "androidx.biometric.BiometricFragment", 1)
            transaction.d(true)
            fragmentManager.y(true)
            fragmentManager.D()
        }
        val fragmentActivity = fragment.activity
        if (fragmentActivity == null) {
            V0_2.b("BiometricFragment", "Not launching prompt. Client activity was null.")
            return
        }
        val fragmentViewModel = fragment.b
        fragmentViewModel.c = promptInfo
        if (sdkInt < 30 && (if (authenticators == 0) 255 else authenticators) == 15) {
            fragmentViewModel.d = v_2.a()
        } else {
            fragmentViewModel.d = null
        }
        if (fragment.g()) {
            fragment.b.h = fragment.getString(R.string.confirm_device_credential_password)
        } else {
            fragment.b.h = null
        }
        if (fragment.g() && o_2(o_2.c_2(fragmentActivity)).a(255) != 0) {
            fragment.b.k = true
            fragment.i()
            return
        }
        if (fragment.b.m) {
            fragment.a.postDelayed(e_2.g_2(fragment), 600L)
            return
        }
        fragment.n()
    }

    private fun isBiometricEnabled(): Boolean {
        val allowed = if (featureFlags.isDebug()) settings.getBoolean2("ALLOW_BIOMETRICS", true) else true
        return canAuthenticate(this) && allowed &&
                remoteConfig.getBoolean2("ENABLE_BIOMETRICS", false)
    }
}

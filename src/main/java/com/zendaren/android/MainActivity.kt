/*
 * Starts the Compose UI and feeds it state gathered from platform services: USB connection,
 * biometric unlock, Play in-app updates and a deep link target. onCreate wires these in order: a
 * biometric prompt on recreation, update listener and launcher registration, an update check, the
 * USB receiver, the composition, a first-launch install referrer lookup, and replay of a tapped
 * push notification. The deep link lives in deeplinkFlow, which the composition collects and maps
 * to a route. It is read from the launch intent, replaced by onNewIntent, and may be set from the
 * install referrer. Install progress goes from installStateSource through installStateFlow into
 * AppRoot.
 */
package com.zendaren.android

import android.app.PendingIntent
import android.app.TaskStackBuilder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.Menu
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.WindowCompat
import app.navigation.PlainActivity
import app.InAppUpdateInstallListener
import flows.MutableStateFlow2
import app.biometric.BiometricPromptCompat as BiometricsHelper
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.zendaren.android.notifications.FirebaseMessagingServiceImpl
import app.account.destination.Destination as DeeplinkType
import androidx.compose.ui.window.Dialog as AppDialog
import app.build.BuildType as AppHelper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import logging.Logger2.FallbackLogger as AppLogger
import logging.debug
import logging.error
import logging.warn
import deeplink.DeeplinkPathMapper
import theme.ColorSchemeParams as ToolbarPalette
import app.net.result.Outcome
import state.AppState
import app.ui.resolution.ResolutionSection as AppTheme
import ui.AppRoot
import ui.setContent as setAppContent
import app.compose.AppUpdateState as InstallStatus
import app.tabs.CustomTabsSettings as WebPageLauncher

class MainActivity : PlainActivity() {

    /**
     * Registered in onCreate and passed to every startUpdateFlowForResult call. Its result
     * callback ignores the outcome.
     */
    private lateinit var activityResultLauncher: ActivityResultLauncher<IntentSenderRequest>
    private lateinit var inAppUpdateInstallListener: InAppUpdateInstallListener

    /**
     * These lateinit fields are not assigned in this class, and reading one unset throws.
     * biometricsHelper is read only when saved state asks for biometrics. deeplinkPathMapper is
     * read only while a deep link is present.
     */
    lateinit var biometricsHelper: BiometricsHelper
    lateinit var deeplinkPathMapper: DeeplinkPathMapper
    lateinit var unusedHelper: AppHelper
    lateinit var unusedState: AppState

    /**
     * Private preferences file, used here only for the first_launch flag.
     */
    private val sharedPreferences by lazy { getSharedPreferences("launch_info", MODE_PRIVATE) }
    internal val appUpdateManager by lazy { AppUpdateManagerFactory.create(this) }
    private val installReferrerClient by lazy { InstallReferrerClient.newBuilder(this).build() }
    /**
     * Starts at null. installStateFlow maps every value, including that null, into an
     * InstallStatus for AppRoot.
     */
    @JvmField internal val installStateSource = MutableStateFlow2<InstallState?>(null)
    private val installStateFlow = installStateSource.map { InstallStatus(it) }
    /**
     * Lazy, so the launch intent's deeplink-type extra is read on first access, during the first
     * composition. onNewIntent and the install referrer callback later overwrite the value.
     */
    private val deeplinkFlow by lazy {
        MutableStateFlow(getDeviceDeeplinkType(extras = this@MainActivity.intent.extras))
    }

    @Composable
    fun ExitDialog() {
        // The dialog has no content. Dismissing it, by back press or an outside tap, finishes the
        // activity.
        AppDialog(onDismissRequest = { finish() }) { }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val smsRetrieverClient = SmsRetriever.getClient(this@MainActivity)
        // A null sender lets the consent prompt accept a message from any sender.
        smsRetrieverClient.startSmsUserConsent(null)

        // A fresh launch has no saved state and reads false. onSaveInstanceState always stores
        // true, so every recreation from saved state asks for biometrics again.
        val askBiometrics = savedInstanceState?.getBoolean(ASK_BIOMETRICS) ?: false
        // Starts true when no prompt runs and false while one runs. BiometricCallback sets it to
        // true on success.
        val needUnlock = mutableStateOf(!askBiometrics)

        if (askBiometrics) {
            biometricsHelper.authenticate(
                activity = this,
                onResult = BiometricCallback(
                    stateOut = needUnlock,
                    activity = this@MainActivity
                )
            )
        }

        // A failure here is logged rather than thrown, so the update check and the UI setup below
        // still run.
        try {
            inAppUpdateInstallListener = InAppUpdateInstallListener(this)
            activityResultLauncher = this.registerForActivityResult(
                contract = ActivityResultContracts.StartIntentSenderForResult(),
                callback = { }
            )
            appUpdateManager.registerListener(inAppUpdateInstallListener)
        } catch (ex: Exception) {
            AppLogger.error("Error while setting up in-app updates", ex)
        }
        val appUpdateInfoTask = appUpdateManager.appUpdateInfo
        // Update type is picked from the Play priority. Priority 4 or more uses an immediate
        // update if one is allowed; otherwise priority 2 or more uses a flexible one if allowed.
        // For example, priority 5 with immediate disallowed but flexible allowed starts a flexible
        // update, and priority 1 starts nothing.
        appUpdateInfoTask.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                val updatePriority = info.updatePriority()
                try {
                    when {
                        (updatePriority < 4).not() &&
                                info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)) ->
                            appUpdateManager.startUpdateFlowForResult(
                                info,
                                activityResultLauncher,
                                AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                            )

                        (updatePriority < 2).not() &&
                                info.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)) ->
                            appUpdateManager.startUpdateFlowForResult(
                                info,
                                activityResultLauncher,
                                AppUpdateOptions.defaultOptions(AppUpdateType.FLEXIBLE)
                            )
                    }
                } catch (ex: Exception) {
                    AppLogger.error("Failed to start in-app update", ex)
                }
            }
        }
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // Shared by the receiver, which writes it on each USB state broadcast, and by AppRoot,
        // which reads it.
        val isUsbConnected = mutableStateOf(false)

        val usbCableStateBroadcastReceiver = UsbStateReceiver(state = isUsbConnected)
        // Registered below as not exported, so other apps cannot send to the receiver, while the
        // system broadcast still arrives.
        val intentFilter = IntentFilter("android.hardware.usb.action.USB_STATE")

        // The sticky broadcast, if any, carries the current USB state
        val stickyIntent = ContextCompat.registerReceiver(
            this,
            usbCableStateBroadcastReceiver,
            intentFilter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        if (stickyIntent != null) {
            // A sticky intent with extras but no connected key reads as false, and one without
            // extras leaves the initial false.
            stickyIntent.extras?.let { isUsbConnected.value = it.getBoolean("connected") }
        }

        setAppContent(this, AppLogger) {
            val deeplink = this@MainActivity.deeplinkFlow.collectAsState().value

            // With no deep link the route is null.
            val route: String? = if (deeplink != null) {
                deeplinkPathMapper.map(deeplink)
            } else {
                null
            }

            // OR with 0xFF000000 forces full alpha, so a translucent surface such as 0x80FFFFFF
            // becomes the opaque 0xFFFFFFFF for the tab toolbar.
            val toolbarPalette = ToolbarPalette(
                MaterialTheme.colorScheme.surface.toArgb() or 0xFF000000.toInt(),
                MaterialTheme.colorScheme.onSurface.toArgb() or 0xFF000000.toInt()
            )
            val webPageLauncher = WebPageLauncher(toolbarPalette)
            // InstallStatus.EMPTY is shown only until the first mapped value,
            // InstallStatus(null), arrives from the state flow.
            val installState = installStateFlow.collectAsState(InstallStatus.EMPTY)

            AppTheme {
                AppRoot(
                    this@MainActivity,
                    isUsbConnected,
                    webPageLauncher,
                    needUnlock,
                    route,
                    installState
                )
            }
        }

        // A missing key reads as true, so the referrer is queried only on the first launch after
        // install or a data clear. The flag is written false before any result arrives, so a
        // failed lookup is not retried.
        if (sharedPreferences.getBoolean("first_launch", true)) {
            // commit = true writes synchronously. startConnection is called inside the edit block,
            // before that write happens.
            sharedPreferences.edit(commit = true) {
                putBoolean("first_launch", false)
                installReferrerClient.startConnection(
                    object : InstallReferrerStateListener {
                        override fun onInstallReferrerServiceDisconnected() {
                            AppLogger.debug("InstallReferrerService: SERVICE_DISCONNECTED")
                        }

                        override fun onInstallReferrerSetupFinished(responseCode: Int) {
                            // Only OK reads the referrer. Every other code is just logged.
                            when (responseCode) {
                                InstallReferrerClient.InstallReferrerResponse.OK -> {
                                    AppLogger.debug("InstallReferrerResponse: OK")
                                    runCatching {
                                        val response =
                                            installReferrerClient.installReferrer
                                        // For example, "obbevio=abc&utm_source=x" gives obbevio to
                                        // abc. A part without '=' maps to itself, "k=a=b" keeps
                                        // the value "a=b", and a repeated key keeps its last
                                        // value. A null referrer throws, and onFailure logs it.
                                        val params = response.installReferrer!!
                                            .split("&")
                                            .associate {
                                                it.substringBefore("=") to it.substringAfter("=", it)
                                            }
                                        // The obbevio parameter wins over token when the referrer
                                        // carries both.
                                        val link = params["obbevio"] ?: params["token"]
                                        // The referrer link is applied only when the launch intent
                                        // carries no data URI, so a link the app was opened with
                                        // is not overridden.
                                        if (link != null && intent.data == null) {
                                            deeplinkFlow.value = DeeplinkType.CyneVel(
                                                token = link
                                            )
                                        }
                                    }.onFailure {
                                        AppLogger.error(it)
                                    }
                                }

                                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED ->
                                    AppLogger.warn("InstallReferrerResponse: FEATURE_NOT_SUPPORTED")

                                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE ->
                                    AppLogger.warn("InstallReferrerResponse: SERVICE_UNAVAILABLE")

                                InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR ->
                                    AppLogger.error("InstallReferrerResponse: DEVELOPER_ERROR")

                                InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED ->
                                    AppLogger.debug("InstallReferrerResponse: SERVICE_DISCONNECTED")
                            }
                        }
                    }
                )
            }
        }

        // Extras with google.message_id come from a Firebase Cloud Messaging notification. Its
        // type and url are rebuilt into the app's deep link intent, once: an activity recreated
        // with saved state has sent it already.
        if (savedInstanceState == null && intent.extras?.containsKey("google.message_id") == true) {
            val data = intent.extras?.getString("type")
            val url = intent.extras?.getString("url")
            if (data != null) {
                // Only type is required. url may be null.
                val deepIntent = FirebaseMessagingServiceImpl.DeeplinkIntentFactory.buildIntent(
                    context = this@MainActivity,
                    type = data,
                    url = url
                )
                // addNextIntentWithParentStack places the deep intent's declared parent activities
                // beneath it, so back navigation leads through them.
                val stackBuilder = TaskStackBuilder.create(this@MainActivity)
                stackBuilder.addNextIntentWithParentStack(deepIntent)

                // FLAG_IMMUTABLE is required from Android 12 on. Request code 0 with
                // FLAG_UPDATE_CURRENT reuses an equal pending intent and replaces its extras.
                val pendingIntent = stackBuilder.getPendingIntent(
                    0,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                pendingIntent.send()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Returning false keeps the options menu from being shown.
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with registerListener in onCreate.
        appUpdateManager.unregisterListener(inAppUpdateInstallListener)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the current deep link. A new intent without a deeplink-type extra sets it to
        // null, which clears the route.
        deeplinkFlow.value = getDeviceDeeplinkType(extras = intent.extras)
    }

    override fun onResume() {
        super.onResume()
        // Resumes an immediate update that is already in progress, such as one the user left by
        // leaving the app, using the same launcher.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                        info,
                        activityResultLauncher,
                        AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                    )
                } catch (ex: Exception) {
                    AppLogger.error("Failed to start in-app update", ex)
                }
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Always true, so any restore from saved state prompts for biometrics.
        outState.putBoolean(ASK_BIOMETRICS, true)
    }

    /**
     * Passed to the biometric helper as the result handler. Success sets the shared unlock state
     * to true, and failure closes the activity.
     */
    inner class BiometricCallback(
        private val stateOut: MutableState<Boolean>,
        private val activity: MainActivity
    ) : (Outcome<Unit>) -> Unit {

        override fun invoke(result: Outcome<Unit>) {
            when (result) {
                is Outcome.Success ->
                    stateOut.value = true

                is Outcome.Failure ->
                    activity.finish()
            }
        }
    }

    inner class UsbStateReceiver(
        private val state: MutableState<Boolean>
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without extras is ignored, and a missing connected key reads as false.
            val extras = intent.extras ?: return
            state.value = extras.getBoolean("connected")
        }
    }

    companion object {
        /** Read (and not used further) by the install state listener, LogEventListener. */
        const val defaultCode = 0
    }
}

private const val ASK_BIOMETRICS = "ASK_BIOMETRICS"

@Suppress("DEPRECATION")
private fun getDeviceDeeplinkType(extras: Bundle?): DeeplinkType? =
    if (extras != null) {
        // The class-typed getParcelable exists from API 33 on. Older versions use the deprecated
        // untyped call, which the Suppress covers. Null extras or a missing key give null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            extras.getParcelable("deeplink-type", DeeplinkType::class.java)
        } else {
            extras.getParcelable("deeplink-type")
        }
    } else {
        null
    }

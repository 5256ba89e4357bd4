/*
 * Renders one OTP step inside a sheet scaffold. A back action is built for the current step and
 * used for both the system back press and the scaffold's close. Outside inspection mode, and on
 * any step except FILL_DATA, an activity-result launcher and an SMS receiver registration are set
 * up. These feed a shared sentState flag that the step content also reads.
 */
package app.otp2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.navigation.NavigateUpActionAlt
import app.colors.isInspectionEnabled
import app.files.findHostActivity
import app.ui.components2.SheetScaffold

/**
 * Top-level OTP screen render with back navigation and sheet layout.
 */
@Composable
fun render(
    screenState: OtpState.ScreenData,
    validationError: Throwable?,
    screenLocked: Boolean,
    onAction: (OtpAction) -> Unit,
    onLeaveApp: NavigateUpActionAlt,
) {
    val step = screenState.screen
    // Keyed on step and both callbacks, so each step change produces a new back action matching
    // that step.
    val backHandler = remember(step, onLeaveApp, onAction) {
        OtpStepBackAction(step = step, onBack = onLeaveApp, onAction = onAction)
    }

    BackHandler(onBack = { backHandler() })

    val focusManager = LocalFocusManager.current

    // This flag is created once and shared by SmsCodeResultHandler and OtpContentSwitch, so a
    // launcher result can affect what the step content shows.
    val sentState = remember { mutableStateOf(false) }

    // Everything inside this branch leaves the composition when the condition becomes false, which
    // disposes the launcher and runs the receiver's dispose logic.
    if (!isInspectionEnabled && step != OtpState.ScreenData.Screen.FILL_DATA) {
        // findHostActivity can return null, and !! then throws a NullPointerException during
        // composition.
        val activity = LocalContext.current.findHostActivity()!!

        val handler = remember(onAction) { SmsCodeResultHandler(onAction, sentState) }
        val permission = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult(), handler)
        // Keyed on Unit, so registration happens once per entry into this branch. A later change
        // of launcher or activity does not re-register.
        DisposableEffect(Unit) { SmsReceiverRegister(permission, activity)(this) }
    }

    val sheetColor = MaterialTheme.colorScheme.surfaceVariant

    // Passed as the scaffold's bottomBar despite its name. It carries the busy flag that disables
    // interaction while loading.
    val contentRender: @Composable () -> Unit = {
        OtpContent(
            screen = step,
            busy = screenLocked,
            data = screenState,
            onAction = onAction,
        )
    }

    // Passed as the scaffold's main content and receives the scaffold's inner padding.
    val toolbarRender: @Composable (PaddingValues) -> Unit = { padding ->
        OtpContentSwitch(
            step = step,
            screenState = screenState,
            focusRequester = focusManager,
            onAction = onAction,
            sentState = sentState,
            padding = padding,
        )
    }

    SheetScaffold(
        focusManager = focusManager,
        bottomBar = contentRender,
        content = toolbarRender,
        backgroundColor = sheetColor,
        onClose = backHandler,
    )
}

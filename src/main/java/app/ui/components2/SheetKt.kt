package app.ui.components2

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarColors
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.colors.applyIf
import app.colors.isInspectionEnabled
import app.ui.resolution.ResolutionSection
import com.zendaren.android.R

/**
 * Whether a sheet is a modal over the screen (closed with a close icon) or a page of its own
 * (left with a back icon).
 */
enum class ModalSheetType { MODAL, PAGE }

/**
 * The scaffold under every sheet: a tap anywhere clears the focus, the bottom bar sits on a
 * full-width strip of [color], and the body gets the scaffold padding without the navigation bar
 * height (none of it when [applyPadding] is false).
 */
@Composable
fun SheetSurface(
    modifier: Modifier,
    focusController: FocusManager,
    applyPadding: Boolean,
    hideStatusBar: Boolean,
    containerColor: Color,
    contentColor: Color,
    border: @Composable () -> Unit,
    shape: @Composable () -> Unit,
    color: Color,
    content: (@Composable () -> Unit)?,
    bodyContent: @Composable (PaddingValues) -> Unit,
) {
    Scaffold(
        modifier = modifier.pointerInput(Unit) { detectTapGestures { focusController.clearFocus() } },
        topBar = shape,
        bottomBar = { BackgroundContentLambda(color, content)() },
        snackbarHost = border,
        containerColor = containerColor,
        contentColor = contentColor,
    ) { padding ->
        // The bottom navigation bar inset is left out of the bottom padding. When hideStatusBar
        // is set, it counts as 0.dp and the full bottom padding is kept.
        val direction = LocalLayoutDirection.current
        val navigationHeight = if (hideStatusBar) 0.dp else with(LocalDensity.current) {
            WindowInsets.navigationBars.getBottom(this).toDp()
        }
        val base = PaddingValues(
            start = padding.calculateStartPadding(direction),
            top = padding.calculateTopPadding(),
            end = padding.calculateEndPadding(direction),
            bottom = (padding.calculateBottomPadding() - navigationHeight).coerceAtLeast(0.dp)
        )
        Box(
            modifier = Modifier.fillMaxWidth().applyIf(applyPadding) { Modifier.padding(base) },
            contentAlignment = Alignment.TopStart
        ) {
            // Content always gets zero padding, because any padding was already applied here.
            bodyContent(PaddingValues(0.dp))
        }
    }
}

/**
 * A dialog for [content]. Without a dismiss action the sheet can be neither closed with back
 * nor dragged; with one it can be both.
 */
@Composable
fun ModalSheet(
    onDismiss: (() -> Unit)? = null,
    enabled: Boolean,
    dragEnabled: Boolean,
    content: @Composable () -> Unit,
) {
    val sheetEnabled = onDismiss != null
    Dialog(
        onDismissRequest = onDismiss ?: {},
        properties = DialogProperties(
            dismissOnBackPress = sheetEnabled,
            dismissOnClickOutside = sheetEnabled,
            usePlatformDefaultWidth = false,
        ),
        content = content
    )
}

/**
 * A full-width dialog with the app theme. fitsSystemWindows is turned off only on API 35 and
 * above, and only outside inspection mode.
 */
@Composable
fun DismissableDialog(
    onDismiss: () -> Unit,
    isCancelable: Boolean = true,
    content: @Composable () -> Unit,
) {
    val fitsSystemWindows = isInspectionEnabled || Build.VERSION.SDK_INT < 35
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = isCancelable,
            dismissOnClickOutside = isCancelable,
            usePlatformDefaultWidth = false,
            decorFitsSystemWindows = fitsSystemWindows,
        ),
    ) {
        ResolutionSection(content = content)
    }
}

/**
 * The app's screen layout: a top bar (title or [sheetHeader], the close or back icon and
 * [actions]) over [content], with an optional bottom bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SheetScaffold(
    focusManager: FocusManager = LocalFocusManager.current,
    bottomBar: (@Composable () -> Unit)? = null,
    enabled: Boolean = false,
    sheetType: ModalSheetType = ModalSheetType.PAGE,
    dragEnabled: Boolean = false,
    containerColor: Color? = null,
    backgroundColor: Color = MaterialTheme.colorScheme.background,
    contentColor: Color = MaterialTheme.colorScheme.onBackground,
    bottomBarColor: Color? = null,
    snackbarHost: @Composable () -> Unit = {},
    shadowColor: Color = Color.Black,
    alternateTopBar: Boolean = false,
    scrollBehavior: TopAppBarScrollBehavior? = null,
    title: String? = null,
    applyPadding: Boolean = true,
    hideStatusBar: Boolean = true,
    sheetHeader: (@Composable () -> Unit)? = null,
    topBarContent: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    onClose: () -> Unit = {},
    content: @Composable (PaddingValues) -> Unit,
) {
    // With no scroll behavior supplied, one is built from a fresh top-bar state that can always
    // scroll.
    val behavior = scrollBehavior ?: TopAppBarDefaults.pinnedScrollBehavior(rememberTopAppBarState())
    // Elevation grows linearly with the overlap. For example, 0.5 gives 4 and 1.0 gives 8.
    val topBarElevation = behavior.state.overlappedFraction * 8
    SheetSurface(
        modifier = Modifier.imePadding().nestedScroll(behavior.nestedScrollConnection),
        focusController = focusManager,
        applyPadding = applyPadding,
        hideStatusBar = hideStatusBar,
        containerColor = backgroundColor,
        contentColor = contentColor,
        border = snackbarHost,
        // With alternateTopBar the sheet has no top bar.
        shape = {
            if (!alternateTopBar) ColoredShadowSheet(
                focusManager, enabled, sheetType, dragEnabled, containerColor, title, behavior,
                topBarElevation, shadowColor, sheetHeader, topBarContent, actions, onClose
            )
        },
        // With no bottom bar color, the bar uses the same background as the sheet.
        color = bottomBarColor ?: backgroundColor,
        content = bottomBar,
        bodyContent = content,
    )
}

/**
 * SheetScaffold in a dialog. The dialog defaults to MODAL, while SheetScaffold defaults to PAGE,
 * and the status bar is always hidden in it. Without [onClose] the close icon dismisses.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalSheetDialog(
    focusManager: FocusManager = LocalFocusManager.current,
    bottomBar: (@Composable () -> Unit)? = null,
    sheetType: ModalSheetType = ModalSheetType.MODAL,
    containerColor: Color? = null,
    shadowColor: Color = Color.Black,
    enabled: Boolean = false,
    applyPadding: Boolean = true,
    topBarContent: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
    onDismiss: () -> Unit,
    isCancelable: Boolean = true,
    onClose: () -> Unit = onDismiss,
    content: @Composable (PaddingValues) -> Unit,
) {
    DismissableDialog(onDismiss, isCancelable) {
        SheetScaffold(
            focusManager = focusManager,
            bottomBar = bottomBar,
            enabled = enabled,
            sheetType = sheetType,
            containerColor = containerColor,
            shadowColor = shadowColor,
            applyPadding = applyPadding,
            hideStatusBar = true,
            topBarContent = topBarContent,
            actions = actions,
            onClose = onClose,
            content = content,
        )
    }
}

/**
 * The sheet's navigation icon: close for a modal, back for a page.
 */
@Composable
fun ModalSheetHost(
    modalSheetType: ModalSheetType,
    onDismiss: () -> Unit,
) {
    IconButton(onClick = onDismiss) {
        val (icon, description) = when (modalSheetType) {
            ModalSheetType.MODAL -> Icons.Filled.Close to stringResource(R.string.close)
            ModalSheetType.PAGE -> Icons.AutoMirrored.Filled.ArrowBack to stringResource(R.string.back)
        }
        Icon(icon, description, Modifier, MaterialTheme.colorScheme.primary)
    }
}

/**
 * The sheet's top bar on a surface whose shadow takes [color]: a plain bar when [enabled], else
 * a centred one. A non-null [sheetHeader] replaces the text title built from [label]; [content]
 * follows the bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColoredShadowSheet(
    focusController: FocusManager,
    enabled: Boolean,
    modalSheetType: ModalSheetType,
    dragEnabled: Boolean,
    containerColor: Color?,
    label: String?,
    tonalElevation: TopAppBarScrollBehavior,
    shadowElevation: Float,
    color: Color,
    sheetHeader: (@Composable () -> Unit)?,
    content: @Composable () -> Unit,
    onDismiss: @Composable RowScope.() -> Unit,
    onHide: () -> Unit,
) {
    // A null containerColor falls back to the theme's background.
    val surfaceColor = containerColor ?: MaterialTheme.colorScheme.background
    val topBarColors: TopAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = surfaceColor,
        scrolledContainerColor = surfaceColor,
        navigationIconContentColor = MaterialTheme.colorScheme.primary,
        titleContentColor = MaterialTheme.colorScheme.onBackground,
        actionIconContentColor = MaterialTheme.colorScheme.primary,
    )
    // Zero or negative elevation adds no shadow layer; the shadow's ambient and spot colors are
    // both the given color.
    val shadowModifier = if (shadowElevation > 0f) {
        Modifier.shadow(shadowElevation.dp, RectangleShape, true, color, color)
    } else {
        Modifier
    }
    Surface(
        modifier = Modifier.pointerInput(Unit) { detectTapGestures { focusController.clearFocus() } }.then(shadowModifier),
        color = surfaceColor,
    ) {
        Column {
            val title = sheetHeader ?: {
                // Null text emits nothing. Otherwise it shows at most two lines.
                if (label != null) {
                    Text(text = label, overflow = TextOverflow.Ellipsis, maxLines = 2, style = MaterialTheme.typography.headlineSmall)
                }
            }
            val navigationIcon = @Composable { if (!dragEnabled) ModalSheetHost(modalSheetType, onHide) }
            // The actions sit 8dp in from the title, in the bar's action colour.
            val actions: @Composable RowScope.() -> Unit = {
                CompositionLocalProvider(LocalContentColor provides topBarColors.actionIconContentColor) {
                    ComposeContentWrapper(onDismiss)()
                }
            }
            if (enabled) {
                TopAppBar(title, navigationIcon = navigationIcon, actions = actions, colors = topBarColors, scrollBehavior = tonalElevation)
            } else {
                CenterAlignedTopAppBar(title, navigationIcon = navigationIcon, actions = actions, colors = topBarColors, scrollBehavior = tonalElevation)
            }
            content()
        }
    }
}

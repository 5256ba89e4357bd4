/*
 * Error UI in several containers: a full-width screen, a height-capped section, a fallback, a
 * dialog and a modal sheet. Each variant ends in errorDetails, which draws an icon, a title, a
 * body text and up to three full-width buttons on a coloured column. In debug builds, errorDetails
 * can replace the title and body with the error's message and trace, and adds a button that copies
 * the trace. The get* helpers supply the default texts, colours and icon, so defaults resolve
 * against the current theme and string resources at call time.
 */
package app.ui.components2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.debug.DebugOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ErrorOutline
import app.colors.isInspectionEnabled
import app.net.result.NetworkThrowable
import auth.AuthModuleProvider
import com.zendaren.android.R

/**
 * Écran d'erreur en pleine largeur.
 */
@Composable
fun errorScreen(
    modifier: Modifier = Modifier,
    title: String = getTitleText(),
    subtitle: String? = getMessageText(),
    summary: String = getHintText(),
    painter: Painter? = getErrorTypography(),
    primaryColor: Color = getPrimaryColor(),
    secondaryColor: Color = getSecondaryColor(),
    error: Throwable? = null,
    onClick: (() -> Unit)? = null,
    onClickSecondary: (() -> Unit)? = null,
) {
    // fillWidth = true moves the top spacing inside the scrolling content (86dp) instead of the
    // outer column. It also makes the inner column fill the remaining height, so the buttons sit
    // at the bottom.
    errorDetails(
        modifier = modifier.fillMaxWidth(),
        fillWidth = true,
        title = title,
        subtitle =subtitle,
        summary = summary,
        painter = painter,
        primaryColor = primaryColor,
        secondaryColor = secondaryColor,
        error = error,
        onClick = onClick,
        onClickSecondary = onClickSecondary
    )
}



/**
 * Affiche l'erreur dans une boîte de dialogue ; sans [onDismiss], elle ne peut pas être fermée.
 */
@Composable
fun errorCard(
    modifier: Modifier = Modifier,
    properties: DialogProperties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
    title: String = getTitleText(),
    message: String = getMessageText(),
    detail: String = getHintText(),
    icon: VectorPainter = getErrorTypography(),
    error: Throwable? = null,
    dismissOnBackPress: Boolean = true,
    dismissOnClickOutside: Boolean = true,
    onRetry: (() -> Unit)? = null,
    onDismiss: (() -> Unit)?,
) {
    // Without onDismiss, back press and outside clicks are forced off and the dismiss request does
    // nothing. Only securePolicy, usePlatformDefaultWidth and decorFitsSystemWindows are taken
    // from properties. The dismiss flags come from the separate boolean parameters instead.
    Dialog(
        onDismissRequest = onDismiss ?: {},
        properties = DialogProperties(
            dismissOnBackPress = if (onDismiss == null) false else dismissOnBackPress,
            dismissOnClickOutside = if (onDismiss == null) false else dismissOnClickOutside,
            securePolicy = properties.securePolicy,
            usePlatformDefaultWidth = properties.usePlatformDefaultWidth,
            decorFitsSystemWindows = properties.decorFitsSystemWindows,
        ),
    ) {
        // onDismiss becomes the secondary action, labelled with detail. When onRetry is null, that
        // dismiss button takes the primary style in errorDetails. Colours are not forwarded, so
        // errorScreen's theme defaults apply.
        errorScreen(
            modifier = modifier,
            title = title,
            subtitle = message,
            summary = detail,
            painter = icon,
            error = error,
            onClick = onRetry,
            onClickSecondary = onDismiss,
        )
    }
}



/**
 * Bloc d'erreur dont la hauteur est limitée à [maxHeight].
 */
@Composable
fun errorSection(
    modifier: Modifier = Modifier,
    title: String = getTitleText(),
    subtitle: String = getMessageText(),
    summary: String = getHintText(),
    painter: Painter? = getErrorTypography(),
    maxHeight: Dp = 600.dp,
    primaryColor: Color = getPrimaryColor(),
    secondaryColor: Color = getSecondaryColor(),
    error: Throwable? = null,
    onClick: (() -> Unit)? = null,
) {
    // fillWidth = false gives 16dp padding on all four sides and no extra top spacing. The content
    // column only takes the height it needs, up to maxHeight. No secondary button is shown, so
    // summary is never displayed here.
    errorDetails(
        modifier = modifier.heightIn(max = maxHeight),
        fillWidth = false,
        title = title,
        subtitle = subtitle,
        summary = summary,
        painter = painter,
        primaryColor = primaryColor,
        secondaryColor = secondaryColor,
        error = error,
        onClick = onClick,
        onClickSecondary = null,
    )
}




/**
 * Delegates to errorSection with a 3600dp height cap. onClick has no default, so the retry button
 * is always shown. A NetworkThrowable error shows its error field's text in debug builds, not a
 * stack trace.
 */
@Composable
fun errorFallback(
    modifier: Modifier = Modifier,
    title: String = getTitleText(),
    subtitle: String = getMessageText(),
    summary: String = getHintText(),
    painter: VectorPainter = getErrorTypography(),
    primaryColor: Color = getPrimaryColor(),
    secondaryColor: Color = getSecondaryColor(),
    error: NetworkThrowable? = null,
    onClick: () -> Unit,
) {
    // Arguments are positional and must follow errorSection's parameter order, where 3600.dp fills
    // maxHeight.
    errorSection(modifier, title, subtitle, summary, painter, 3600.dp, primaryColor, secondaryColor, error, onClick)
}

/**
 * Affiche l'erreur dans une feuille modale.
 */
@Composable
fun errorPage(
    type: ModalSheetType = ModalSheetType.PAGE,
    title: String = getTitleText(),
    subtitle: String = getMessageText(),
    summary: String = getHintText(),
    painter: VectorPainter = getErrorTypography(),
    error: Throwable? = null,
    onDismiss: (() -> Unit)?,
    onRetry: (() -> Unit)? = null,
) {
    // The sheet can be cancelled only when onDismiss is non-null; otherwise its dismiss callback
    // does nothing.
    ModalSheetDialog(
        sheetType = type,
        isCancelable = onDismiss != null,
        onDismiss = onDismiss ?: {},
    ) {
        // onDismiss is not passed on, so no secondary button appears and summary is never shown.
        errorScreen(title = title, subtitle = subtitle, summary = summary, painter = painter, error = error, onClick = onRetry)
    }
}

/**
 * En mode debug, le message et la trace de [error] remplacent le titre et le texte.
 */
@Composable
fun errorDetails(
    modifier: Modifier,
    fillWidth: Boolean,
    title: String?,
    subtitle: String?,
    summary: String,
    painter: Painter?,
    primaryColor: Color = getPrimaryColor(),
    secondaryColor: Color = getSecondaryColor(),
    error: Throwable?,
    onClick: (() -> Unit)?,
    onClickSecondary: (() -> Unit)?
){
    // With fillWidth true, the outer padding is 16dp on start, end and bottom, 0dp on top, and the
    // content gets 86dp on top. With fillWidth false, the outer padding is 16dp on every side and
    // the content gets none.
    val horizontalPadding = 16.dp
    val contentTopPadding = if (fillWidth) 86.dp else 0.dp
    val topPadding = if (fillWidth) 0.dp else horizontalPadding
    // Texts and buttons that use LocalContentColor pick up secondaryColor; the icon sets its own
    // tint.
    CompositionLocalProvider(LocalContentColor provides secondaryColor) {
        Column(
            modifier = modifier
                .background(primaryColor)
                .padding(start = horizontalPadding, top = topPadding, end = horizontalPadding, bottom = horizontalPadding),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Any exception while reading the debug option is swallowed by runCatching and gives
            // null. The title then falls back to the normal text.
            val debugMessage: String? = run {
                val message = if (AuthModuleProvider.buildType.isDebug) {
                    runCatching {
                        val context = LocalContext.current
                        // The DebugOptions instance is created once from the current context and
                        // stored, so later calls reuse it.
                        val debug = DebugOptions.instance ?: DebugOptions(context).also { DebugOptions.instance = it }
                        // Null when error is null, when error has no message, or when the
                        // ENABLE_DEBUG_ERROR_STATES check (read with true) returns false.
                        error?.message?.takeIf { debug.getBoolean2("ENABLE_DEBUG_ERROR_STATES", true) }
                    }.getOrNull()
                } else null
                // While isInspectionEnabled is true, the debug message is always dropped.
                if (isInspectionEnabled) null else message
            }
            // Follows the same gating as debugMessage: debug build only, the same option check,
            // failures turned into null, and suppressed while isInspectionEnabled is true.
            val stackTrace: String? = run {
                val trace = if (AuthModuleProvider.buildType.isDebug) {
                    runCatching {
                        val context = LocalContext.current
                        val debug = DebugOptions.instance ?: DebugOptions(context).also { DebugOptions.instance = it }
                        // A NetworkThrowable shows the toString of its error field. Any other
                        // throwable shows its full stack trace, and a null error shows nothing.
                        val text = when (error) {
                            is NetworkThrowable -> error.error.toString()
                            null -> null
                            else -> error.stackTraceToString()
                        }
                        if (debug.getBoolean2("ENABLE_DEBUG_ERROR_STATES", true)) text else null
                    }.getOrNull()
                } else null
                if (isInspectionEnabled) null else trace
            }
            // The content scrolls vertically, so a long trace does not push the buttons out of
            // view. weight(1f, fill = fillWidth) makes it take all free height only in full-width
            // mode.
            Column(
                modifier = Modifier
                    .weight(1f, fill = fillWidth)
                    .verticalScroll(rememberScrollState())
                    .padding(top = contentTopPadding),
                verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon is 48dp with 16dp below it and is tinted with the theme's primary
                // colour, not primaryColor or secondaryColor.
                if (painter != null) Icon(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.padding(bottom = 16.dp).size(48.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                // The debug message wins over title. If both are null, no title is drawn.
                val titleText = debugMessage ?: title
                if (titleText != null) Text(
                    text = titleText,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineSmall
                )
                // When a trace is shown, it replaces subtitle and is drawn in 12sp monospace with
                // unspecified alignment. Otherwise subtitle is centred at the bodyLarge size.
                val bodyText = stackTrace ?: subtitle
                if (bodyText != null) Text(
                    text = bodyText,
                    fontSize = if (stackTrace != null) 12.sp else TextUnit.Unspecified,
                    fontFamily = if (stackTrace != null) FontFamily.Monospace else null,
                    textAlign = if (stackTrace != null) TextAlign.Unspecified else TextAlign.Center,
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
            if (stackTrace != null) {
                // The clipboard manager is read during composition, because the click lambda runs
                // outside it.
                val clipboardManager = LocalClipboardManager.current
                // The button label is a literal string, not a string resource. It copies the same
                // text shown in the body.
                TextActionButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = "Copy stacktrace",
                    onClick = { clipboardManager.setText(AnnotatedString(stackTrace)) },
                )
            }
            // The retry button is labelled from R.string.retry and always uses the primary style.
            if (onClick != null) {
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(R.string.retry),
                    onClick = onClick,
                )
            }
            // The secondary button's label is summary, for example the dismiss button in errorCard
            // shows its detail text.
            if (onClickSecondary != null) {
                // Sans action principale, l'action secondaire prend le style principal
                if (onClick == null) {
                    PrimaryButton(modifier = Modifier.fillMaxWidth(), text = summary, onClick = onClickSecondary)
                } else {
                    SecondaryButton(modifier = Modifier.fillMaxWidth(), text = summary, onClick = onClickSecondary)
                }
            }
        }
    }
}

/**
 * Default background of the error column: the theme's background colour.
 */
@Composable
fun getPrimaryColor() = MaterialTheme.colorScheme.background

/**
 * Default content colour for texts and buttons: the theme's onBackground, which contrasts with the
 * background default.
 */
@Composable
fun getSecondaryColor() = MaterialTheme.colorScheme.onBackground

/**
 * Default title, read from R.string.title_error in the current locale.
 */
@Composable
fun getTitleText(): String{
    return stringResource(R.string.title_error)
}

/**
 * Default body text, read from R.string.msg_fetch_error.
 */
@Composable
fun getMessageText(): String{
    return stringResource(R.string.msg_fetch_error)
}
/**
 * Default summary, used only as the secondary button's label.
 */
@Composable
fun getHintText(): String{
    return stringResource(R.string.hint_fetch_persists)
}

/**
 * The painter is remembered, so recompositions reuse it instead of building a new one.
 */
@Composable
fun getErrorTypography(): VectorPainter {
    return rememberVectorPainter(Icons.Outlined.ErrorOutline)
}

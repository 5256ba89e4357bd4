package app.archive.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.R
import app.archive.model.ArchiveCertificationItemUiModel
import app.cache.cleanup.CertificationMapper
import app.draft.DraftRepository
import app.ui.components2.PrimaryButton
import app.ui.resolution.ResolutionTheme
import logging.Logger2

// The names that the archive list's pieces (CertificationListContent, DropdownMenuContent,
// LoadCertificationsCoroutine, ScreenWrapper) use and no file defined.

/** The row menu's texts and icons: "make again" and delete. */
internal object ComposableSingletons {
    val subtitleText: @Composable () -> Unit = { Text(stringResource(R.string.duplicate_certification)) }
    val placeholderIcon: @Composable () -> Unit = { Icon(Icons.Default.ContentCopy, contentDescription = null) }
    val descriptionText: @Composable () -> Unit = { Text(stringResource(R.string.delete)) }
    val imageIcon: @Composable () -> Unit = { Icon(Icons.Default.Delete, contentDescription = null) }
}

internal val LocalScreenResolution = app.ui.resolution.LocalScreenResolution

/** The delete entry's colour: the theme's error colour. */
internal val ResolutionTheme.contentColor: Color get() = error

internal val SelectedTextExtractor.instance get() = this

internal val NullItemMapper.instance get() = this

/** A row's menu content: the entries of [DropdownMenuContent], which close [expanded]. */
@Composable
internal fun ColumnScope.DropdownMenuContent(
    item: ArchiveCertificationItemUiModel,
    selectedState: MutableState<ArchiveCertificationItemUiModel?>,
    deleteState: MutableState<ArchiveCertificationItemUiModel?>,
    expanded: MutableState<Boolean>,
) = with(DropdownMenuContent(item, selectedState, expanded, deleteState)) { Content() }

/** A new draft made from the certification [certificationId]. */
internal suspend fun CertificationLoader(mapper: CertificationMapper, certificationId: String) =
    app.cache.cleanup.CertificationLoader(mapper, certificationId).load()

internal val DraftRepository.draftId get() = id

/** clearFocus under its obfuscated name (DismissWhenTrueCoroutine). */
internal fun FocusManager.n(force: Boolean) = clearFocus(force)

/** The log levels, as LoadCertificationsCoroutine names them. */
internal object Severity {
    val ERROR = Logger2.Level2.ERROR
}

internal val Logger2.FallbackLogger.Severity get() = app.archive.ui.Severity

@Composable
fun RetryButton(modifier: Modifier, onClick: () -> Unit) = PrimaryButton(modifier, stringResource(R.string.retry), onClick = onClick)

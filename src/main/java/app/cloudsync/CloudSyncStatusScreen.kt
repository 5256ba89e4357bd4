/*
 * Draws the sync status panel, picking icon, heading and body from the given SyncState. A network
 * error shows an error-tinted icon and message. A finished sync shows a success icon and a
 * description whose link is handled by LinkClickListener. An upload in progress shows a list whose
 * items come from ListContentBuilder. A retry button appears only when canRetry is true, and the
 * cancel button always appears, so both callbacks can fire in any state.
 */
package app.cloudsync

import app.R
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.components2.IconLabelButton
import app.ui.components2.ContentSurface
import app.ui.components2.SecondaryButton
import app.ui.resolution.LocalScreenResolution

@OptIn(ExperimentalTextApi::class)
@Composable
fun ShowStatus(
    viewState: SyncState,
    canRetry: Boolean,
    onRetryClick: () -> Unit,
    onCancelClick: () -> Unit,
    onLinkClick: (url: String) -> Unit,
) {
    ContentSurface {
        // Children are centred and spaced 16dp apart, and each state's 16dp icon padding and 8dp
        // or 24dp heading padding add to that spacing.
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // NetworkError and Synced are matched by equality, and Uploading with an is check
            // whose smart-cast value is passed to ListContentBuilder. Any other state leaves this
            // area empty, though the buttons below still render.
            when (viewState) {
                SyncState.NetworkError -> {
                    // The Material error colour tints the drawable, replacing its own colours.
                    Image(
                        painter = painterResource(id = R.drawable.ic_error_open_new_safe),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .size(48.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.error),
                    )
                    Text(
                        text = stringResource(id = R.string.cloud_backup_client_error_title),
                        modifier = Modifier.padding(bottom = 8.dp),
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    Text(
                        text = stringResource(id = R.string.cloud_backup_client_error_description),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
                SyncState.Synced -> {
                    // The success tint comes from the LocalScreenResolution composition local
                    // rather than the Material colour scheme.
                    Image(
                        painter = painterResource(id = R.drawable.ic_success_check),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .size(48.dp),
                        colorFilter = ColorFilter.tint(LocalScreenResolution.current.success),
                    )
                    Text(
                        text = stringResource(id = R.string.cloud_backup_client_complete),
                        modifier = Modifier.padding(bottom = 8.dp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    val resources = LocalContext.current.resources
                    val linkText = resources.getString(R.string.cloud_backup_client_complete_short)
                    // The link text is the format argument, so it appears inside the description
                    // and is found again by indexOf below.
                    val description = resources.getString(R.string.reports_first_report_body, linkText)
                    val descriptionWithLink = buildAnnotatedString {
                        withStyle(SpanStyle(color = MaterialTheme.colorScheme.onSurfaceVariant)) {
                            append(description)
                        }
                        // The link spans the first occurrence of the link text inside the description.
                        val start = description.indexOf(linkText)
                        addUrlAnnotation(UrlAnnotation("https://$linkText"), start, start + linkText.length)
                        addStyle(
                            SpanStyle(
                                color = MaterialTheme.colorScheme.primary,
                                textDecoration = TextDecoration.Underline,
                            ),
                            start,
                            start + linkText.length,
                        )
                    }
                    // LinkClickListener is a function object that takes the tapped offset. Keying
                    // remember on the text and callback keeps one instance while both compare
                    // equal, and a tap outside the link finds no URL annotation and does nothing.
                    val onClick: (Int) -> Unit = remember(descriptionWithLink, onLinkClick) {
                        LinkClickListener(descriptionWithLink, onLinkClick)
                    }
                    ClickableText(
                        onClick = onClick,
                        text = descriptionWithLink,
                        style = MaterialTheme.typography.bodyLarge.copy(textAlign = TextAlign.Center),
                    )
                }
                is SyncState.Uploading -> {
                    Image(
                        painter = painterResource(id = R.drawable.ic_cloud_sync_on_fill),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(bottom = 16.dp)
                            .size(48.dp),
                        colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                    )
                    // The larger 24dp bottom padding separates the heading from the upload list.
                    Text(
                        text = stringResource(id = R.string.cloud_backup_client_started),
                        modifier = Modifier.padding(bottom = 24.dp),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.headlineSmall,
                    )
                    LazyColumn(
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                    ) {
                        // ListContentBuilder receives the Uploading state, and its result is
                        // invoked with this LazyListScope, so that result adds the list's items.
                        ListContentBuilder(viewState)(this)
                    }
                }
                else -> { }
            }
            // Retry is offered only when the caller allows it, while cancel is always shown.
            if (canRetry) {
                SecondaryButton(
                    modifier = Modifier.fillMaxWidth(),
                    text = stringResource(id = R.string.common_retry),
                    onClick = onRetryClick,
                )
            }
            IconLabelButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.common_cancel),
                onClick = onCancelClick,
            )
        }
    }
}

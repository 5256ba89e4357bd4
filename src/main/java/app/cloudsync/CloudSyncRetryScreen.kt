/*
 * Draws a retry prompt inside a ContentSurface: a warning icon, a heading, a description with
 * clickable link text, and two full-width buttons. The link tap goes to onLinkClick with a URL
 * built from the link text. The two buttons call onRetryClick and onCancelClick directly. Nothing
 * is stored here, so the caller decides what follows each choice.
 */
package app.cloudsync

import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import app.ui.components2.PrimaryButton
import app.ui.components2.ContentSurface

@OptIn(ExperimentalTextApi::class)
@Composable
fun ShowRetry(
    onLinkClick: (url: String) -> Unit,
    onRetryClick: () -> Unit,
    onCancelClick: () -> Unit,
) {
    ContentSurface {
        // Children are centred and spaced 16dp apart, and the icon's own 16dp bottom padding makes
        // the gap below it 32dp.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // With no content description, accessibility services treat the icon as decorative.
            Image(
                painter = painterResource(id = R.drawable.ic_warn_tiny),
                modifier = Modifier
                    .padding(bottom = 16.dp)
                    .size(48.dp),
                contentDescription = null,
            )
            Text(
                text = stringResource(id = R.string.cloud_backup_client_retry_heading),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall,
            )
            val resources = LocalContext.current.resources
            val linkText = resources.getString(R.string.cloud_backup_client_retry_link)
            // The link text is the format argument, so it is embedded in the description string,
            // and the builder below finds it again by search.
            val description = resources.getString(R.string.cloud_backup_client_retry_description, linkText)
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
            // Keyed on the annotated text and the callback, so the same click lambda is reused
            // across recompositions while both compare equal.
            val onClick: (Int) -> Unit = remember(descriptionWithLink, onLinkClick) {
                { offset ->
                    val annotation = descriptionWithLink.getUrlAnnotations(offset, offset).firstOrNull()
                    // Only an annotation covering the tapped character offset is found. Taps
                    // elsewhere in the text find none and do nothing, and if several annotations
                    // overlap, only the first is used.
                    if (annotation != null) {
                        if (annotation.item.url.isNotEmpty()) {
                            onLinkClick(annotation.item.url)
                        }
                    }
                }
            }
            ClickableText(
                onClick = onClick,
                text = descriptionWithLink,
                style = MaterialTheme.typography.bodyLarge.copy(textAlign = TextAlign.Center),
            )
            // Both buttons fill the width and pass their callbacks through unchanged.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.cloud_backup_client_try_again),
                onClick = onRetryClick,
            )
            IconLabelButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.cloud_backup_client_cancel_retry),
                onClick = onCancelClick,
            )
        }
    }
}

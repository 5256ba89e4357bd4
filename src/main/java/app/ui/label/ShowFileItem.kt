package app.ui.label

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import app.R
import app.archive.model.ArchiveCertificationItemUiModel

/** An archive row: the certification's name and date; while it is [deleting], dimmed, with a spinner and the deleting label. */
@Composable
fun ShowFileItem(modifier: Modifier, file: ArchiveCertificationItemUiModel, deleting: Boolean) {
    ListItem(
        headlineContent = { Text(file.certificationName ?: file.reportId) },
        supportingContent = { Text(if (deleting) stringResource(R.string.archive_deleting) else file.formattedDate) },
        trailingContent = if (deleting) ({ CircularProgressIndicator() }) else null,
        modifier = if (deleting) modifier.alpha(0.5f) else modifier,
    )
}

/*
 * Renders one workspace's import progress as a row: a text column with the name, a status line and
 * any error messages, followed by an optional logo. The status line is derived from the result's
 * total count and the sizes of its errors and success lists. It therefore changes whenever a new
 * result is passed in.
 */
package app.backup

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.image.AsyncImage
import app.image.ImageSource
import backup.WorkspaceBackupResult
import s0.k_2

class ImportStatusContent(
    private val importState: WorkspaceBackupResult
) : @Composable (k_2) -> Unit {
    @Composable
    override fun invoke(scope: k_2) {
        Row(
            Modifier.padding(16.dp).fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the text column all the width the logo leaves free, so a long name
            // or error list cannot push the logo out of the row.
            Column(Modifier.weight(1f)) {
                Text(
                    text = importState.workspaceName,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.bodyMedium
                )

                val total = importState.totalCount()
                val statusText = when {
                    total == 0 -> "Nothing to import"
                    else -> {
                        val processed = importState.errors.size + importState.success.size
                        // Integer division rounds down, so the text stays on "Importing" until
                        // every item is counted. For example, total 4 with 1 error and 2 successes
                        // gives 300 / 4 = 75. Once a fourth item fails it reads "Imported 2 out of
                        // 4".
                        val progressPercent = if (total == 0) 100 else (processed * 100) / total
                        if (progressPercent < 100) "Importing $total certifications" else "Imported ${importState.success.size} out of $total"
                    }
                }

                Text(
                    text = statusText,
                    style = MaterialTheme.typography.bodyMedium
                )

                // The red header and one line per error appear only when at least one error
                // exists; each error is shown through its string form.
                if (importState.errors.isNotEmpty()) {
                    Text(
                        text = "Errors:",
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                    )
                    importState.errors.forEach { error ->
                        Text(
                            text = "- $error",
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodySmall
                        )
                    }
                }
            }

            // The logo is drawn only when a URL is present, so a null URL leaves the row with text
            // alone.
            importState.workspaceLogoUrl?.let { logoUrl ->
                AsyncImage(
                    size = 32,
                    model = ImageSource.Url(logoUrl),
                    color = Color.d,
                    variant = 2
                )
            }
        }
    }
}

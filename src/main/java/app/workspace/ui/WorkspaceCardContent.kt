/*
 * Lays out one workspace card: a forward arrow pinned to the bottom-right corner, with a
 * left-aligned column of logo, a label, the workspace name and a pluralized certification count.
 * All data comes from the WorkspaceInfo passed in, and the personal/custom split decides both the
 * logo and the displayed name.
 */
package app.workspace.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.image.AsyncImage
import app.image.ImageSource
import app.workspace.WorkspaceModel
import app.workspaces.WorkspaceListState
import com.zendaren.android.R

@Composable
internal fun ColumnScope.WorkspaceCardContent(state: WorkspaceListState.Data.WorkspaceInfo) {
    // Null for the personal workspace, which makes newLogoUrl and the image source null there too.
    val customWorkspace = state.workspace as? WorkspaceModel.Custom
    val newLogoUrl = customWorkspace?.logoUrl
    // The arrow is drawn before the column and both fill the same padded area, so the column sits
    // above the arrow.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 16.dp)
            .fillMaxSize(),
    ) {
        // Decorative only, so it has no content description.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowForward,
            contentDescription = null,
            modifier = Modifier.align(Alignment.BottomEnd),
            tint = MaterialTheme.colorScheme.primary,
        )
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start,
        ) {
            // Workspace logo; the personal workspace has no logo url
            AsyncImage(
                width = 40.dp,
                imageSource = newLogoUrl?.let { ImageSource.Url(it) },
                padding = 3.dp,
                tint = null,
                request = BorderStroke(1.dp, MaterialTheme.colorScheme.surfaceContainerHigh),
                modifier = Modifier.padding(bottom = 4.dp),
            )
            Text(
                text = stringResource(R.string.workspace_certification_count),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(4.dp))
            // Custom workspaces show their own name; the personal one shows the localized
            // my-workspace string.
            Text(
                text = when (val workspace = state.workspace) {
                    is WorkspaceModel.Custom -> workspace.name
                    WorkspaceModel.Personal -> stringResource(R.string.my_workspace)
                },
                style = MaterialTheme.typography.headlineSmall,
            )
            // The count is passed twice, once to choose the plural form and once as the format
            // argument, so in English a count of 1 selects the singular text and 5 the plural one.
            Text(
                text = pluralStringResource(R.plurals.certifications_count, state.certificationCount, state.certificationCount),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

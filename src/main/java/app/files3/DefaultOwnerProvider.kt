/*
 * A composable provider that always returns the EmptyPathResolver object, imported here as
 * PreviewPathsResolver.
 */
package app.files3

import androidx.compose.runtime.Composable
import app.formscreen.EmptyPathResolver as PreviewPathsResolver

val DefaultOwnerProvider: @Composable () -> PreviewPathsResolver = {
    PreviewPathsResolver
}

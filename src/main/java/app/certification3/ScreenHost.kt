/*
 * Composable that passes the view state, click action and save handler unchanged to
 * CertificationNotesContent.
 */
package app.certification3

import androidx.compose.runtime.Composable
import unnamed.Action

@Composable
fun ScreenHost(
    model: CertificationNotesViewState,
    onClick: Action,
    handler: SearchQueryHandler
) {

    CertificationNotesContent(
        model = model,
        onClick = onClick,
        handler = handler
    )
}

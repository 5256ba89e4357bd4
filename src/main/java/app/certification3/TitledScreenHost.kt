/*
 * Composable that passes the title, view model and content action unchanged to
 * CertificationNotesRoute.
 */
package app.certification3

import androidx.compose.runtime.Composable
import unnamed.Action

@Composable
fun TitledScreenHost(
    text: String,
    owner: CertificationNotesViewModel,
    content: Action
) {

    CertificationNotesRoute(
        text = text,
        owner = owner,
        content = content
    )
}

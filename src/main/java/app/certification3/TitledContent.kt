/*
 * Composable holder for a title and a content action that draws CertificationNotesScreen with
 * both.
 */
package app.certification3

import androidx.compose.runtime.Composable
import unnamed.Action

class TitledContent(
    val text: String,
    val content: Action
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        CertificationNotesScreen(text = text, content = content)
    }
}

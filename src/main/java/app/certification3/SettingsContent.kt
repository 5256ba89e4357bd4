/*
 * Screen body for editing note text, with a title, a text field bound to the query state and a
 * save button. Typing writes into query through StateSetter kind 0, and pressing save reads query
 * back through SubmitAction kind 0 and hands the text to the handler. Because of this, both
 * controls share the one state. The save button is enabled only while the update status is idle.
 */
package app.certification3

import app.R
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.state2.LoadState
import app.ui.components2.PrimaryButton
import androidx.compose.material3.TextField

@Composable
fun SettingsContent(
    query: MutableState<String>,
    model: CertificationNotesViewState,
    handler: SearchQueryHandler,
    contentPadding: PaddingValues
) {

    // The ime inset padding keeps the field and the save button above the on-screen keyboard while
    // it is shown.
    Column(
        modifier = Modifier
            .padding(contentPadding)
            .windowInsetsPadding(WindowInsets.ime)
            .padding(horizontal = 16.dp)
            .fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Text(
            text = stringResource(R.string.notes_title),
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            style = MaterialTheme.typography.h5
        )

        // weight(1f) gives the field all the height left over by the title and the button, which
        // keeps the button at the bottom of the column.
        TextField(
            value = query.value,
            onValueChange = remember(query) { StateSetter(kind = 0, target = query) },
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                autoCorrectEnabled = true,
                keyboardType = KeyboardType.Text
            ),
        )

        // Enabled only for LoadState.IdleState, so any other status, such as a save still in
        // progress, blocks further presses.
        PrimaryButton(
            text = stringResource(R.string.save),
            enabled = model.updateStatus is LoadState.IdleState,
            icon = null,
            onClick = remember(handler, query) {
                // SubmitAction reads query's value at the moment of the press, not at composition,
                // so the latest typed text is saved. It is rebuilt only when handler or query
                // changes.
                SubmitAction(
                    kind = 0,
                    target = handler,
                    arg = query
                )
            },
            modifier = Modifier.padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 32.dp)
        )
    }
}

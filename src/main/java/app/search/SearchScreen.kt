/*
 * A support contact screen: the user types a message and sends it to the backend. SearchViewModel
 * runs the submission in its own coroutine scope and reports the outcome through callbacks.
 * SearchScreen holds the draft text, enables sending only for non-blank text, and closes the
 * screen once a send succeeds.
 */
package app.search

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.R
import app.ui.components2.PrimaryButton
import app.ui.components2.SheetScaffold
import kotlinx.coroutines.launch
import valraTro.SupportMessageSubmitter

/** Sends the user's message to support through the backend. */
class SearchViewModel(private val submitter: SupportMessageSubmitter) : ViewModel() {
    fun send(text: String, onSent: () -> Unit, onError: (Throwable) -> Unit) {
        // runCatching turns any exception from submit into a failure; fold then calls onSent on
        // success or hands the throwable to onError.
        viewModelScope.launch { runCatching { submitter.submit(text) }.fold({ onSent() }, onError) }
    }
}

/** Contact support: the message is sent and the screen closes; a failure is handed to onError. */
@Composable
fun SearchScreen(onNavigateUp: () -> Unit, onError: (Throwable) -> Unit) {
    // Hilt supplies the view model for the current navigation entry, so it outlives recompositions
    // of this screen.
    val viewModel = hiltViewModel<SearchViewModel>()
    // remember keeps the draft across recompositions but not across configuration changes.
    var text by remember { mutableStateOf("") }
    SheetScaffold(title = stringResource(R.string.contact_support_title), onClose = onNavigateUp) { padding ->
        Column(Modifier.padding(padding).padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
            OutlinedTextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.contact_support_message)) },
                minLines = 5,
            )
            // A message of only spaces counts as blank, so the button stays disabled. The send
            // passes onNavigateUp as onSent, so the screen closes only after submit succeeds.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(R.string.contact_support_send),
                enabled = text.isNotBlank(),
                onClick = { viewModel.send(text, onNavigateUp, onError) },
            )
        }
    }
}

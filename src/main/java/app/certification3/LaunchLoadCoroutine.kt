/*
 * Suspend block that starts a job in the view model's scope to run EmitNoteLambda with the query;
 * with a null query, the job ends at once.
 */
package app.certification3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LaunchLoadCoroutine(
    private val owner: CertificationNotesViewModel,
    private val query: String?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.viewModelScope.launch { EmitNoteLambda(owner, query ?: return@launch)() }
    }
}

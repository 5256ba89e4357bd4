/*
 * Save handler whose calls each launch a job on Dispatchers.IO in the view model's scope to run
 * SaveNoteLambda with the text.
 */
package app.certification3

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SearchQueryHandler(
    private val owner: CertificationNotesViewModel
) : (String) -> Unit {

    override fun invoke(query: String) {
        owner.viewModelScope.launch(Dispatchers.IO) {
            SaveNoteLambda(owner, query)()
        }
    }
}

/*
 * Callable with a query string. Each call launches a loader for that query on the IO dispatcher,
 * in the view model's scope.
 */
package app.certification2

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PageQueryHandler(private val viewModel: CertificationNameViewModel) :
    (String) -> Unit {
    override fun invoke(query: String) {
        viewModel.viewModelScope.launch(context = Dispatchers.IO) {
            CertificationNameLoader(viewModel, query).load()
        }
    }
}

package app.navigation

import app.affiliation.AffiliationViewModel
import app.affiliation.loadAffiliationCoroutine
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

/**
 * Shared lambda: kind 0 sets the URI pattern of a deep link, any other kind
 * loads the affiliation for the given id in the view model's scope.
 */
class DeepLinkLambda(
    private val target: Any,
    private val kind: Int
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        // kind decides how target and value are cast, so a mismatched pairing throws
        // ClassCastException.
        when (kind) {
            0 -> {
                val navDeepLinkBuilder = value as androidx.navigation.NavDeepLinkDslBuilder
                navDeepLinkBuilder.uriPattern = target as String
            }
            else -> {
                val groupId = value as String
                val viewModel = target as AffiliationViewModel
                // Each call launches a new load; repeated calls with the same id are not merged
                // here.
                viewModel.viewModelScope.launch { loadAffiliationCoroutine(viewModel, groupId) }
            }
        }
    }
}

/*
 * Stores the first refresh signal value in the drafts repository, passing the replace flag.
 */
package app.ui.compose

import kotlinx.coroutines.flow.first

class ResolveAndStoreLambda(
    val owner: SyncStateViewModel,
    val replace: Boolean,
) {
    suspend operator fun invoke() {
        val s = owner.refreshSignal.first()
        owner.draftsRepository.store(s, replace)
    }
}

/*
 * Callback that builds a new CancelWorkCoroutine for the sync view model on each call and passes
 * it to i_2.b.
 */
package app.backup

import Qh.i_2
import app.cloudsync.CancelWorkCoroutine
import app.cloudsync.SyncViewModel

internal class ViewModelLaunch(
    private val viewModel: SyncViewModel
) : () -> Unit {
    override fun invoke() {
        i_2.b(j3.t_2.a(viewModel), null, null, CancelWorkCoroutine(viewModel, null), 3)
    }
}

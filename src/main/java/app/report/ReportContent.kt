/*
 * Composable wrapper that captures a modifier, several optional state values, a size, an icon id
 * and four callbacks. On each invocation it passes them unchanged, in declaration order, to
 * LoginContent along with the composer.
 */
package app.report

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.billing2.PurchaseResult
import app.flows.item.LoginRequirement
import auth2.AuthState

class ReportContent(
    private val modifier: Modifier,
    private val palette: AuthState?,
    private val painterSource: LoginRequirement?,
    private val contentSize: Int,
    private val errorCode: Int?,
    private val report: PreviewUiState.Preview.ProductPreview?,
    private val state: PurchaseResult?,
    private val iconResId: Int?,
    private val onRetry: () -> Unit,
    private val onClose: () -> Unit,
    private val onSubmit: () -> Unit,
    private val onSelected: (String) -> Unit,
    changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * flags does not reach LoginContent; the trailing argument is always Q0.X0_2.a(71).
     */
    override fun invoke(composer: Composer, flags: Int) {
        LoginContent(modifier, palette, painterSource, contentSize, errorCode, report, state, iconResId, onRetry, onClose, onSubmit, onSelected, composer, Q0.X0_2.a(71))
    }
}

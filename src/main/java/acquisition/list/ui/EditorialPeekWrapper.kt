/*
 * Returns a composable lambda that ignores its own changed argument and calls CertificationContent
 * with the captured arguments, passing the captured changed with bit 1 set through Q0.X0_2.a.
 */
package acquisition.list.ui

import app.navigation.Navigator
import app.wallet.ui.state.EditorialUiState

internal fun EditorialPeekWrapper(
    peekData: EditorialUiState.Content,
    onBack: () -> Unit,
    onRetry: () -> Unit,
    navigator: Navigator,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onItemClick: (String) -> Unit,
    changed: Int
): (Q0.o_2, Int) -> Unit = { composer, _ ->
    CertificationContent(
        peekData,
        onBack,
        onRetry,
        navigator,
        onRefresh,
        onLoadMore,
        onItemClick,
        composer,
        Q0.X0_2.a(changed or 1)
    )
}

/*
 * Composable wrapper that stores six navigation callbacks and, when invoked, forwards them in
 * declaration order to LoginRoute along with the composer.
 */
package app.report

import androidx.compose.runtime.Composer
import app.navigation.LoginLauncher
import app.navigation.NavigateStartupLambda
import app.navigation.NavigateToReportPreviewLambda
import app.navigation.NavigateUpOrStartLambda
import app.navigation.NavigateUpReferenceSecond2
import app.navigation.RegisterIntentLambda

class ReportBodyContent(
    private val header: NavigateUpReferenceSecond2,
    private val body: NavigateToReportPreviewLambda,
    private val footer: NavigateStartupLambda,
    private val banner: NavigateUpOrStartLambda,
    private val flagState: RegisterIntentLambda,
    private val dialogState: LoginLauncher,
    changed: Int
) : Function2<Composer, Int, Unit> {
    /**
     * The last LoginRoute argument is the constant Q0.X0_2.a(1), whatever flags holds.
     */
    override fun invoke(composer: Composer, flags: Int) {
        LoginRoute(header, body, footer, banner, flagState, dialogState, composer, Q0.X0_2.a(1))
    }
}

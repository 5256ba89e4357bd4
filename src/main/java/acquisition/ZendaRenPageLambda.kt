/*
 * Composable body that shows a dialog with the error preview content only when the source requires
 * more than one entry. retryAction is the dialog's first argument.
 */
package acquisition

import layout.BoxWithConstraintsScope
import material.Dialogs
import app.util.Composer

class ZendaRenPageLambda(
    val source: FormSource,
    val retryAction: () -> Unit,
) : (BoxWithConstraintsScope, Composer, Int) -> Unit {

    override fun invoke(scope: BoxWithConstraintsScope, composer: Composer, flags: Int) {
        // Skips when the masked flags equal 16 and the composer allows skipping.
        if ((flags and 0x51) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val size = source.requiredCount
            // A null count is treated as 0, so null, 0 and 1 show nothing, while 2 or more show
            // the dialog.
            if ((size ?: 0) > 1) {
                val content = StepperPreviewLambdas.errorPreviewLambda
                Dialogs.Dialog(retryAction, null, false, null, null, content, composer, 196608, 30)
            }
        }
    }
}

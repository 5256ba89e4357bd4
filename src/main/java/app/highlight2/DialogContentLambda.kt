/*
 * Draws a dialog's icon button whose click goes to the NavigateUpAdapter, with
 * PaywallComposables.errorContent as the button's content.
 */
package app.highlight2

import material.IconButtons
import app.navigation.NavigateUpAdapter
import app.util.Composer

class DialogContentLambda(
    val onDismiss: NavigateUpAdapter,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        // Example: changed = 2 gives 2 and 0xb = 2, so the body is skipped only if the composer
        // also reports skipping; changed = 3 gives 3 and draws.
        if ((changed and 0xb) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val content = PaywallComposables.errorContent
            IconButtons.IconButton(onDismiss, null, false, null, null, content, composer, 196608, 30)
        }
    }
}

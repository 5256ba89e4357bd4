/*
 * Wraps showPermissionPrompt as a composable lambda that holds its five arguments and passes them
 * unchanged each time it is composed.
 */
package app.camera.permission

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ContentBuilderLambda(
    private val modifier: Modifier,
    private val content: @Composable () -> Unit,
    private val firstFlag: Boolean,
    private val optionalId: Int?,
    private val secondFlag: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        showPermissionPrompt(modifier, content, firstFlag, optionalId, secondFlag)
    }
}

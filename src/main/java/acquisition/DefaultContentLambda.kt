/*
 * Shared composable lambda that only returns EmptyPathResolver; the private constructor leaves
 * Instance as the sole entry.
 */
package acquisition

import androidx.compose.runtime.Composable
import app.formscreen.EmptyPathResolver

internal class DefaultContentLambda  private constructor()  {
    companion object {
        val Instance: @Composable () -> EmptyPathResolver = { EmptyPathResolver }
    }
}

/*
 * Picks the screen body inside the scaffold's padding. The nav host is composed only when
 * ThemeHolder.invokeIfEnabled, given the PaddedBoxContent lambda, returns null; any other result
 * leaves this function composing nothing more. The nav host receives a padded, full-size modifier.
 */
package app.compose

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import app.navigation.Destination
import app.navigation.NavHostContent
import app.ui.ThemeHolder
import N0.A0_2
import N0.k4_2
import r3.V_2

@Composable
internal fun PaddedScaffoldContent(state: A0_2, repository: k4_2, action: Destination, resources: V_2, values: PaddingValues) {
                when {
                                ThemeHolder.invokeIfEnabled { PaddedBoxContent(values) } == null -> {
                                                // Because this call sits inside the branch, the
                                                // scope leaves composition and is cancelled when the
                                                // branch stops being taken.
                                                val coroutineScope = rememberCoroutineScope()
                                                val value = Modifier.padding(values).fillMaxSize()
                                                NavHostContent(value, coroutineScope, state, repository, action, resources)
                                }
                }
}

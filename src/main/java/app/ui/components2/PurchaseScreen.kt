/*
 * Keeps composable lambdas as vals of one object, so each lambda is built once and the same
 * instance is reused wherever it is referenced. The public empty lambdas fill slots with nothing.
 * The private ones assemble a continue button, a row of purchase controls with two icon buttons,
 * and a panel of sample text. The first two controls in that row call NoOpAction2 and
 * NoOpCallback2, which do nothing.
 */
package app.ui.components2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.f
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.text.sample.SampleWords
import app.text.sample.WordSentence
import s0.C0_2
import s0.q0_2
import s0.t_2

object PurchaseScreen {
    val emptyTopBarLambda: @Composable () -> Unit = {}
    val emptyScreenLambda: @Composable t_2.() -> Unit = {}
    val emptyBoxLambda: @Composable C0_2.() -> Unit = {}
    val emptyColumnLambda: @Composable t_2.() -> Unit = {}
    val emptyRowLambda: @Composable C0_2.() -> Unit = {}

    private val continueButtonContent: @Composable () -> Unit =
        {
            DefaultPrimaryIconButton(
                label = "Continue",
                modifier = Modifier.f(16.dp),
                isEnabled = true,
                onClick = ContinueAction
            )
        }

    private val underTopBarTextContent: @Composable t_2.() -> Unit =
        {
            Text("under top app bar", b(Modifier), j1.H0_2.f)
        }

    /**
     * Icon receives null as its content description, so these icons carry no accessibility label;
     * backIconContent and menuIconContent draw the same two icons.
     */
    val navIconLambda: @Composable () -> Unit = { Icon(L0.r_2.a(), null) }
    val closeIconLambda: @Composable () -> Unit = { Icon(L0.n_2.a(), null) }

    /**
     * The Row lays out its children left to right: the Purchase TextFieldRow, then the navigation
     * icon button, then the close icon button.
     */
    private val purchaseButtonContent: @Composable C0_2.() -> Unit =
        {
            Row(
                verticalAlignment = Alignment.k
            ) {
                TextFieldRow(
                    text = "Purchase",
                    onClick = NoOpAction2
                )
                IconButton(
                    onClick = NoOpCallback2,
                    content = navIconLambda
                )
                IconButton(
                    onClick = NoOpAction3,
                    content = closeIconLambda
                )
            }
        }

    val underTopBarTextLambda: @Composable t_2.() -> Unit =
        {
            val loremParagraphs = SampleWords.words
            val paragraphCount = 4
            // Sample paragraphs separated by blank lines, kept across recompositions
            val loremText =
                remember {
                    // joinToString calls WordSentence(50) for each number from 1 through 4 and
                    // puts a blank line between the results, so pieces A, B, C and D become A,
                    // blank line, B, blank line, C, blank line, D. The second argument is the
                    // state's mutation policy.
                    mutableStateOf(
                        (1..paragraphCount).joinToString(
                            separator = "\n\n",
                            transform = WordSentence(50)
                        ),
                        Q0.Q1_2.a
                    )
                }
            Text(loremText.value)
        }

    /**
     * Shows underTopBarTextLambda inside PanelLayout; the q0_2 argument is not read.
     */
    private val proceedButtonContent: @Composable (q0_2) -> Unit =
        {
            PanelLayout(
                content = underTopBarTextLambda
            )
        }

    private val backIconContent: @Composable () -> Unit =
        { Icon(L0.r_2.a(), null) }

    private val menuIconContent: @Composable () -> Unit =
        { Icon(L0.n_2.a(), null) }
}

/*
 * Holds five fixed composable lambdas, each wrapped in Y0.a_2 with its own integer key, that show
 * sample content: a news card, a flow card, two 16f spacers and a full-width divider. Each body
 * runs unless the changed mask test and composer.r() send it to composer.x(). The lambdas without
 * a scope test mask 11 against 2, and the scoped spacers test mask 81 against 16.
 */
package acquisition.list.ui

import androidx.compose.ui.Modifier
import app.content.ContentItem
import app.flows.item.FlowItem
import app.print.placeholderText
import app.obbeVio.FlowCard
import java.time.OffsetDateTime

internal object PreviewComposables {

    /**
     * The title and description come from placeholderText(3), the other text fields are empty
     * strings, and the click handler does nothing.
     */
    val newsPreview = Y0.a_2(-810664312, false, fun(composer: Q0.o_2, changed: Int) {
        if ((changed and 11) != 2 || !composer.r()) {
            val title = placeholderText(3)
            val description = placeholderText(3)
            ItemCard(
                null,
                ContentItem.Editorial("", "news", title, description, ""),
                {},
                composer,
                448,
                1
            )
        } else {
            composer.x()
        }
    })

    /**
     * The card is sized with 100f through g_2.t. It reuses one sample sentence for both text
     * fields and passes OffsetDateTime.MIN as its time.
     */
    val cardPreview = Y0.a_2(1570974076, false, fun(composer: Q0.o_2, changed: Int) {
        if ((changed and 11) != 2 || !composer.r()) {
            FlowCard(
                androidx.compose.foundation.layout.g_2.t(Modifier, 100f),
                FlowItem(
                    "token.1",
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                    "Lorem ipsum dolor sit amet, consectetur adipiscing elit.",
                    null,
                    false,
                    true,
                    5,
                    OffsetDateTime.MIN
                ),
                false,
                {},
                composer,
                3526,
                0
            )
        } else {
            composer.x()
        }
    })

    /**
     * spacerPreview and itemSpacerPreview have identical bodies, so changing one does not change
     * the other.
     */
    val spacerPreview = Y0.a_2(-291984042, false, fun(scope: t0.e_2, composer: Q0.o_2, changed: Int) {
        if ((changed and 81) != 16 || !composer.r()) {
            s0.F0_2.a(composer, androidx.compose.foundation.layout.g_2.i(Modifier, 16f))
        } else {
            composer.x()
        }
    })

    val itemSpacerPreview = Y0.a_2(-231391287, false, fun(scope: t0.e_2, composer: Q0.o_2, changed: Int) {
        if ((changed and 81) != 16 || !composer.r()) {
            s0.F0_2.a(composer, androidx.compose.foundation.layout.g_2.i(Modifier, 16f))
        } else {
            composer.x()
        }
    })

    /**
     * EditorialPeekSection passes this divider to MeasuringContainer as its content.
     */
    val dividerPreview = Y0.a_2(1760344907, false, fun(composer: Q0.o_2, changed: Int) {
        if ((changed and 11) != 2 || !composer.r()) {
            s0.i_2.a(androidx.compose.foundation.layout.g_2.e(Modifier, 1.0f), composer, 6)
        } else {
            composer.x()
        }
    })
}

/*
 * Lays out a padded column with a heading, an item label and a button row that holds a dismiss
 * button and, when showLink is set, a link button. The constructor captures the count, the enabled
 * flag and the callbacks. invoke renders them inside the caller's ColumnScope. Every child passes
 * count == null as the flag to ResultScreen.withBorderIf, so a null count is handled as its own
 * state throughout. The link icon is built on first use and kept in the shared affiliationLinkIcon
 * slot, and later recompositions reuse it.
 */
package app.backup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import buttons.IconTextButton
import icons.affiliationLinkIcon

/**
 * count may be null, and that case drives the border flag below. onClick goes to the item label,
 * onDismiss is wrapped into the dismiss action, and onLinkClick is handed to the link button
 * unchanged.
 */
internal class AffiliationSection(private val count: Int?, private val enabled: Boolean, private val onClick: () -> Unit, private val onDismiss: () -> Unit, private val showLink: Boolean, private val onLinkClick: () -> Unit) {

    /**
     * The outer column's 16dp spacing separates the heading block from the button row and centres
     * both vertically when the column has spare height.
     */
    @Composable
    operator fun invoke(scope: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxWidth(1.0f).padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.Start
        ) {
            // Groups the heading and the item label with a tighter 8dp gap than the outer column
            // uses.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = stringResource(2131887433),
                    color = MaterialTheme.colorScheme.s,
                    style = MaterialTheme.typography.k
                )
                // The label and both buttons compute the same count == null flag, so all three
                // change together when count becomes known or returns to null.
                val itemModifier = ResultScreen.withBorderIf(Modifier, count == null)
                // The count is passed through as is, including null, together with the enabled
                // flag and onClick.
                ResultScreen.ItemLabel(itemModifier, count, enabled, onClick)
            }
            // Places the buttons side by side with a 16dp gap, centred horizontally and aligned to
            // the top.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f, fill = true) gives this button the whole row when it is alone. When
                // the link button is also shown, each button gets half of what remains after the
                // gap, so a 328dp row gives (328 − 16) / 2 = 156dp each. The action is remembered
                // with count and onDismiss as keys, so the same instance is reused until one of
                // them changes.
                IconTextButton(
                    ResultScreen.withBorderIf(Modifier.weight(1.0f, true), count == null),
                    stringResource(2131887403),
                    icon = painterResource(R.drawable.ic_arrow_expand),
                    onClick = remember(count, onDismiss) { OptionalDismissAction(count, onDismiss) }
                )
                // When showLink is false the link button is left out entirely, and the dismiss
                // button keeps the full width.
                if (showLink) {
                    // Uses the same weight and border rule as the dismiss button, so the two
                    // buttons split the row evenly.
                    val linkModifier = ResultScreen.withBorderIf(Modifier.weight(1.0f, true), count == null)
                    val linkText = stringResource(2131887426)
                    // The link icon is built once and kept in the shared cache.
                    val linkIcon = affiliationLinkIcon ?: ImageVector.Builder(
                        name = "Affiliationlink",
                        defaultWidth = 32.dp,
                        defaultHeight = 32.dp,
                        viewportWidth = 17.0f,
                        viewportHeight = 16.0f
                    ).apply {
                        // The fill is the opaque colour 0xFF101012. The stroke colour Color(0) is
                        // fully transparent in ARGB, so only the fill shows even though
                        // strokeAlpha is 1 and strokeLineWidth is 1.
                        path(
                            fill = SolidColor(Color(0xFF101012)),
                            fillAlpha = 1.0f,
                            stroke = SolidColor(Color(0)),
                            strokeAlpha = 1.0f,
                            strokeLineWidth = 1.0f,
                            strokeLineCap = StrokeCap.Butt,
                            strokeLineMiter = 4.0f
                        ) {
                            // Coordinates are in units of the 17 by 16 viewport set above. At the
                            // 32dp default size one unit is about 1.88dp wide and 2dp tall, so x =
                            // 8.5 lands at 16dp, the horizontal middle.
                            moveTo(11.0372f, 2.1333f)
                            curveTo(11.5815f, 2.1333f, 12.0991f, 2.2404f, 12.5854f, 2.4541f)
                            curveTo(13.0699f, 2.6672f, 13.4974f, 2.9715f, 13.8646f, 3.3642f)
                            curveTo(14.2304f, 3.7554f, 14.5168f, 4.2202f, 14.7235f, 4.7548f)
                            curveTo(14.9307f, 5.2905f, 15.0333f, 5.8801f, 15.0333f, 6.5207f)
                            curveTo(15.0333f, 7.4487f, 14.7935f, 8.3664f, 14.3189f, 9.2681f)
                            curveTo(13.857f, 10.1456f, 13.2129f, 10.9925f, 12.3887f, 11.8094f)
                            curveTo(11.5762f, 12.6147f, 10.6273f, 13.3783f, 9.5416f, 14.1013f)
                            curveTo(9.3942f, 14.199f, 9.2457f, 14.2874f, 9.0961f, 14.3662f)
                            curveTo(8.892f, 14.4738f, 8.696f, 14.5333f, 8.5f, 14.5333f)
                            curveTo(8.3058f, 14.5333f, 8.1113f, 14.474f, 7.9068f, 14.367f)
                            curveTo(7.7547f, 14.2874f, 7.6051f, 14.1981f, 7.4605f, 14.1008f)
                            curveTo(6.3758f, 13.3785f, 5.426f, 12.615f, 4.6118f, 11.8099f)
                            curveTo(3.7854f, 10.9927f, 3.1405f, 10.1455f, 2.6794f, 9.2677f)
                            curveTo(2.2059f, 8.3661f, 1.9667f, 7.4485f, 1.9667f, 6.5207f)
                            curveTo(1.9667f, 5.8804f, 2.0687f, 5.2911f, 2.2747f, 4.7556f)
                            curveTo(2.4807f, 4.2202f, 2.7681f, 3.7547f, 3.1365f, 3.363f)
                            curveTo(3.5051f, 2.9712f, 3.9319f, 2.6673f, 4.4138f, 2.4545f)
                            curveTo(4.8985f, 2.2404f, 5.4164f, 2.1333f, 5.9628f, 2.1333f)
                            curveTo(6.6596f, 2.1333f, 7.2748f, 2.3153f, 7.7929f, 2.6813f)
                            curveTo(8.0124f, 2.8365f, 8.2123f, 3.0121f, 8.3921f, 3.2077f)
                            lineTo(8.4993f, 3.3313f)
                            lineTo(8.6107f, 3.2053f)
                            curveTo(8.7459f, 3.0585f, 8.8922f, 2.9231f, 9.0496f, 2.7993f)
                            lineTo(9.2107f, 2.6794f)
                            curveTo(9.7285f, 2.3147f, 10.3425f, 2.1333f, 11.0372f, 2.1333f)
                            // close() ends the first contour. The moveTo after it starts a second
                            // contour that shares the same path and fill settings.
                            close()
                            moveTo(11.0372f, 3.2f)
                            curveTo(10.5556f, 3.2f, 10.1566f, 3.3178f, 9.8249f, 3.5515f)
                            curveTo(9.4695f, 3.8017f, 9.1862f, 4.1267f, 8.9713f, 4.5324f)
                            curveTo(8.7708f, 4.911f, 8.2283f, 4.9106f, 8.0283f, 4.5317f)
                            curveTo(7.8153f, 4.1282f, 7.5329f, 3.8037f, 7.1773f, 3.5525f)
                            curveTo(6.8458f, 3.3182f, 6.4461f, 3.2f, 5.9628f, 3.2f)
                            curveTo(5.5634f, 3.2f, 5.1923f, 3.2767f, 4.8447f, 3.4302f)
                            curveTo(4.4943f, 3.585f, 4.1849f, 3.8052f, 3.9135f, 4.0939f)
                            curveTo(3.6418f, 4.3827f, 3.4276f, 4.7296f, 3.2702f, 5.1386f)
                            curveTo(3.1129f, 5.5475f, 3.0333f, 6.0073f, 3.0333f, 6.5207f)
                            curveTo(3.0333f, 7.2706f, 3.2285f, 8.019f, 3.6238f, 8.7717f)
                            curveTo(4.0315f, 9.548f, 4.6101f, 10.3082f, 5.3618f, 11.0514f)
                            curveTo(6.1256f, 11.8067f, 7.0221f, 12.5273f, 8.054f, 13.2144f)
                            curveTo(8.1685f, 13.2915f, 8.2843f, 13.3606f, 8.4012f, 13.4218f)
                            curveTo(8.4659f, 13.4556f, 8.502f, 13.4667f, 8.5f, 13.4667f)
                            curveTo(8.5001f, 13.4667f, 8.5356f, 13.4559f, 8.5988f, 13.4226f)
                            curveTo(8.7163f, 13.3607f, 8.834f, 13.2906f, 8.9512f, 13.2129f)
                            curveTo(9.9806f, 12.5275f, 10.876f, 11.8069f, 11.6378f, 11.0519f)
                            curveTo(12.3878f, 10.3084f, 12.9661f, 9.548f, 13.375f, 8.7713f)
                            curveTo(13.7711f, 8.0187f, 13.9667f, 7.2704f, 13.9667f, 6.5207f)
                            curveTo(13.9667f, 6.0076f, 13.8867f, 5.5482f, 13.7287f, 5.1395f)
                            curveTo(13.5702f, 4.7296f, 13.3559f, 4.3819f, 13.0854f, 4.0927f)
                            curveTo(12.8164f, 3.8049f, 12.5077f, 3.5852f, 12.1561f, 3.4306f)
                            curveTo(11.8062f, 3.2768f, 11.4348f, 3.2f, 11.0372f, 3.2f)
                            close()
                        }
                    }.build().also { affiliationLinkIcon = it }
                    // rememberVectorPainter keeps one painter for the vector across
                    // recompositions. onLinkClick is passed directly and is not wrapped in a
                    // count-dependent action.
                    IconTextButton(
                        linkModifier,
                        linkText,
                        icon = rememberVectorPainter(linkIcon),
                        onClick = onLinkClick
                    )
                }
            }
        }
    }
}

/*
 * Builds two filled 24 by 24 vector icons, delete and done, and exposes them as Compose button
 * content lambdas with localized content descriptions. Each icon is built once, on first use, and
 * reused after that. ButtonRow passes these lambdas as the content of its two OutlinedButtons. The
 * done icon stretches to fill its button, while the delete icon keeps its 24 dp default size.
 */
package app.permission.rationale

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

object ButtonContent {
    /**
     * The lazy delegate builds the ImageVector on the first read from either lambda and returns
     * the same instance afterwards; the default lazy mode synchronizes that first build.
     */
    private val deleteIcon: ImageVector by lazy {
        ImageVector.Builder(
            name = "Filled.Delete",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            // The black fill is replaced at draw time by Icon's tint, which defaults to the
            // current content color, so the enclosing button's contentColor decides the color that
            // is shown.
            path(
                fill = SolidColor(Color(0xFF000000)),
                strokeLineWidth = 1.0f,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f
            ) {
                // First closed subpath: a body spanning x 6 to 18 and y 7 to 21, whose two bottom
                // corners are rounded by 2-unit curves.
                moveTo(6.0f, 19.0f)
                curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
                horizontalLineToRelative(8.0f)
                curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                verticalLineTo(7.0f)
                horizontalLineTo(6.0f)
                verticalLineToRelative(12.0f)
                close()
                // Second closed subpath: a strip from x 5 to 19 between y 4 and 6, whose middle
                // part steps up to y 3 by two 1-unit diagonals.
                moveTo(19.0f, 4.0f)
                horizontalLineToRelative(-3.5f)
                lineToRelative(-1.0f, -1.0f)
                horizontalLineToRelative(-5.0f)
                lineToRelative(-1.0f, 1.0f)
                horizontalLineTo(5.0f)
                verticalLineToRelative(2.0f)
                horizontalLineToRelative(14.0f)
                verticalLineTo(4.0f)
                close()
            }
        }.build()
    }

    /**
     * Built lazily on first use, like deleteIcon, with the same viewport, so both icons scale the
     * same way.
     */
    private val doneIcon: ImageVector by lazy {
        ImageVector.Builder(
            name = "Filled.Done",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        ).apply {
            path(
                fill = SolidColor(Color(0xFF000000)),
                strokeLineWidth = 1.0f,
                strokeLineJoin = StrokeJoin.Bevel,
                strokeLineMiter = 1.0f
            ) {
                // The check mark is drawn as a single closed polygon whose two strokes are offset
                // by 1.4 units, which gives them their thickness.
                moveTo(9.0f, 16.2f)
                lineTo(4.8f, 12.0f)
                lineToRelative(-1.4f, 1.4f)
                lineTo(9.0f, 19.0f)
                lineTo(21.0f, 7.0f)
                lineToRelative(-1.4f, -1.4f)
                lineTo(9.0f, 16.2f)
                close()
            }
        }.build()
    }

    /**
     * The Icon gets no size modifier, so it draws at the vector's 24 dp default size inside the
     * button.
     */
    val deleteButtonContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                imageVector = deleteIcon,
                contentDescription = stringResource(R.string.delete_selected_items_button_description)
            )
        }

    /**
     * fillMaxSize stretches the check icon over the button's content area, which in ButtonRow is
     * 80 dp tall minus the button's default content padding.
     */
    val doneButtonContent: @Composable RowScope.() -> Unit =
        {
            Icon(
                imageVector = doneIcon,
                contentDescription = stringResource(R.string.confirm_button_description),
                modifier = Modifier.fillMaxSize()
            )
        }
}

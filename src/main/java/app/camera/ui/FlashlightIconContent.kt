/*
 * Row content that shows a 24 by 24 flashlight icon, using one vector for the on state and another
 * for the off state. Each vector is built on first use and stored in a static field, so later
 * recompositions reuse the same ImageVector. The content description comes from string resources,
 * with each branch in its own replaceable group. The icon and the description both feed one Icon
 * call. Like the other row contents here, it skips the whole body when the composer allows it.
 */
package app.camera.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

class FlashlightIconContent(
    val flashlightOn: Boolean
) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // This is the same skip test as the other row contents; when it passes, nothing is
        // emitted.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Neither branch calls a composable, so unlike the description below they need no
            // replaceable group.
            val icon = when (flashlightOn) {
                true -> {
                    // The vector is built once and then cached
                    var vector = I0.r_2.a
                    // A null field means this vector has not been built yet; the finished vector
                    // is stored back after build.
                    if (vector == null) {
                        // The viewport matches the 24 dp default size, so one path unit draws as
                        // one dp. The first path goes from (6,2) right 12, down 3, left 12, and
                        // closes, giving the filled rectangle (6,2)-(18,5). Stroke is null in
                        // every path, so the stroke width, join and miter values draw nothing.
                        vector = ImageVector.Builder(
                            name = "Filled.FlashlightOn",
                            defaultWidth = 24.dp,
                            defaultHeight = 24.dp,
                            viewportWidth = 24f,
                            viewportHeight = 24f,
                            autoMirror = false
                        ).addPath(
                            pathData = listOf(
                                PathNode.MoveTo(6f, 2f),
                                PathNode.RelativeHorizontalTo(12f),
                                PathNode.RelativeVerticalTo(3f),
                                PathNode.RelativeHorizontalTo(-12f),
                                PathNode.Close
                            ),
                            fill = SolidColor(Color.Black),
                            fillAlpha = 1f,
                            stroke = null,
                            strokeAlpha = 1f,
                            strokeLineWidth = 1f,
                            strokeLineJoin = StrokeJoin.Bevel,
                            strokeLineMiter = 1f
                        ).addPath(
                            pathData = PathBuilder().apply {
                                // The body outline runs from (6,7) down to (6,8), diagonally to
                                // (8,11), down to (8,22), right to (16,22), up to (16,11),
                                // diagonally to (18,8), up to (18,7), and back left to (6,7).
                                moveTo(6f, 7f)
                                verticalLineToRelative(1f)
                                lineToRelative(2f, 3f)
                                verticalLineToRelative(11f)
                                horizontalLineToRelative(8f)
                                verticalLineTo(11f)
                                lineToRelative(2f, -3f)
                                verticalLineTo(7f)
                                horizontalLineTo(6f)
                                close()
                                // The second subpath is four curves from (12,15.5) through
                                // (10.5,14), (12,12.5) and (13.5,14) back to the start, a round
                                // dot of radius 1.5 centred at (12,14).
                                moveTo(12f, 15.5f)
                                curveToRelative(-0.83f, 0f, -1.5f, -0.67f, -1.5f, -1.5f)
                                reflectiveCurveToRelative(0.67f, -1.5f, 1.5f, -1.5f)
                                reflectiveCurveToRelative(1.5f, 0.67f, 1.5f, 1.5f)
                                reflectiveCurveTo(12.83f, 15.5f, 12f, 15.5f)
                                close()
                            }.nodes,
                            fill = SolidColor(Color.Black),
                            fillAlpha = 1f,
                            stroke = null,
                            strokeAlpha = 1f,
                            strokeLineWidth = 1f,
                            strokeLineJoin = StrokeJoin.Bevel,
                            strokeLineMiter = 1f
                        ).build()
                        I0.r_2.a = vector
                    }
                    vector
                }

                false -> {
                    // The vector is built once and then cached
                    var vector = I0.q_2.a
                    if (vector == null) {
                        // The off vector has three filled paths. The first runs from (18,5) to
                        // (18,2), (6,2), (6,3.17) and (7.83,5), then closes. The second runs from
                        // (16,11) to (18,8), (18,7), (9.83,7) and (16,13.17), then closes.
                        vector = ImageVector.Builder(
                            name = "Filled.FlashlightOff",
                            defaultWidth = 24.dp,
                            defaultHeight = 24.dp,
                            viewportWidth = 24f,
                            viewportHeight = 24f,
                            autoMirror = false
                        ).addPath(
                            pathData = listOf(
                                PathNode.MoveTo(18f, 5f),
                                PathNode.RelativeLineTo(0f, -3f),
                                PathNode.RelativeLineTo(-12f, 0f),
                                PathNode.RelativeLineTo(0f, 1.17f),
                                PathNode.RelativeLineTo(1.83f, 1.83f),
                                PathNode.Close
                            ),
                            fill = SolidColor(Color.Black),
                            fillAlpha = 1f,
                            stroke = null,
                            strokeAlpha = 1f,
                            strokeLineWidth = 1f,
                            strokeLineJoin = StrokeJoin.Bevel,
                            strokeLineMiter = 1f
                        ).addPath(
                            pathData = listOf(
                                PathNode.MoveTo(16f, 11f),
                                PathNode.RelativeLineTo(2f, -3f),
                                PathNode.RelativeLineTo(0f, -1f),
                                PathNode.RelativeLineTo(-8.17f, 0f),
                                PathNode.RelativeLineTo(6.17f, 6.17f),
                                PathNode.Close
                            ),
                            fill = SolidColor(Color.Black),
                            fillAlpha = 1f,
                            stroke = null,
                            strokeAlpha = 1f,
                            strokeLineWidth = 1f,
                            strokeLineJoin = StrokeJoin.Bevel,
                            strokeLineMiter = 1f
                        ).addPath(
                            pathData = PathBuilder().apply {
                                // The third path traces (2.81,2.81), (1.39,4.22), (8,10.83),
                                // (8,22), (16,22), (16,18.83), (19.78,22.61) and (21.19,21.2),
                                // then returns to the start. This gives a lower body joined to a
                                // band that crosses the icon diagonally from top left to bottom
                                // right.
                                moveTo(2.81f, 2.81f)
                                lineTo(1.39f, 4.22f)
                                lineTo(8f, 10.83f)
                                verticalLineTo(22f)
                                horizontalLineToRelative(8f)
                                verticalLineToRelative(-3.17f)
                                lineToRelative(3.78f, 3.78f)
                                lineToRelative(1.41f, -1.41f)
                                lineTo(2.81f, 2.81f)
                                close()
                            }.nodes,
                            fill = SolidColor(Color.Black),
                            fillAlpha = 1f,
                            stroke = null,
                            strokeAlpha = 1f,
                            strokeLineWidth = 1f,
                            strokeLineJoin = StrokeJoin.Bevel,
                            strokeLineMiter = 1f
                        ).build()
                        I0.q_2.a = vector
                    }
                    vector
                }
            }
            // Each branch opens a replaceable group with its own key around stringResource, so the
            // composer keeps the two lookups apart when flashlightOn changes between compositions.
            val contentDescription = when (flashlightOn) {
                true -> {
                    composer.startReplaceableGroup(1600593025)
                    val text = stringResource(id = R.string.content_description_turn_on_flashlight, composer = composer, changed = 0)
                    composer.endReplaceableGroup()
                    text
                }

                false -> {
                    composer.startReplaceableGroup(1600596448)
                    val text = stringResource(id = R.string.content_description_turn_off_flashlight, composer = composer, changed = 0)
                    composer.endReplaceableGroup()
                    text
                }
            }
            // Icon draws the chosen vector with its tint, not with the black fill set in the
            // paths.
            Icon(
                imageVector = icon,
                contentDescription = contentDescription,
                composer = composer,
                changed = 0
            )
        }
    }
}

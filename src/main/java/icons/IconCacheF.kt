/*
 * Builds a 40 by 40 vector icon once and returns the same ImageVector on every later call. Its
 * single path draws a rounded outline with a pointed tail near the bottom left and a cross mark
 * inside it, all in one solid fill. Because cachedIcon is a public var, setting it changes what
 * createTsSmsFailIcon returns, and setting it to null forces a rebuild.
 */
package icons

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

object IconCacheF {
    var cachedIcon: ImageVector? = null
    /**
     * Returns the stored vector if there is one; otherwise it builds the vector, stores it in
     * cachedIcon and returns it.
     */
    fun createTsSmsFailIcon(): ImageVector {
        // Cache.
        cachedIcon?.let { return it }

        // The viewport and the default size are both 40, so one path unit maps to one dp at
        // default size. Setting autoMirror to false keeps the drawing unflipped in right-to-left
        // layouts.
        val icon = ImageVector.Builder(
            name = "TSSmsFail",
            defaultWidth = 40.0.dp,
            defaultHeight = 40.0.dp,
            viewportWidth = 40.0f,
            viewportHeight = 40.0f,
            autoMirror = false,
        ).apply {
            // This one path holds three subpaths under NonZero fill, so the winding direction of
            // each subpath decides which regions get painted.
            path(
                fill = SolidColor(Color(0xFF0079FD)),
                fillAlpha = 1.0f,
                stroke = null,
                strokeAlpha = 1.0f,
                strokeLineWidth = 0.0f,
                strokeLineCap = StrokeCap.Butt,
                strokeLineJoin = StrokeJoin.Miter,
                strokeLineMiter = 4.0f,
                pathFillType = PathFillType.NonZero,
            ) {
                // The outer contour starts at (30.52, 4), runs clockwise around a rounded
                // rectangle spanning x 2 to 38, dips to the tail tip near y 37, and then closes.
                moveTo(30.52f, 4.0f)
                quadToRelative(2.433f, 0.0f, 4.099f, 0.853f)
                arcToRelative(5.74f, 5.74f, 0.0f, false, true, 2.523f, 2.48f)
                quadTo(38.0f, 8.961f, 38.0f, 11.305f)
                verticalLineToRelative(12.217f)
                quadToRelative(0.0f, 2.345f, -0.858f, 3.972f)
                arcToRelative(5.74f, 5.74f, 0.0f, false, true, -2.523f, 2.48f)
                quadToRelative(-1.665f, 0.853f, -4.1f, 0.853f)
                horizontalLineTo(20.033f)
                lineToRelative(-5.636f, 4.897f)
                quadToRelative(-0.735f, 0.638f, -1.24f, 0.957f)
                arcTo(2.04f, 2.04f, 0.0f, false, true, 12.045f, 37.0f)
                quadToRelative(-0.849f, 0.0f, -1.315f, -0.55f)
                reflectiveQuadToRelative(-0.465f, -1.476f)
                verticalLineToRelative(-4.147f)
                horizontalLineTo(9.481f)
                quadToRelative(-2.435f, 0.0f, -4.1f, -0.853f)
                arcToRelative(5.74f, 5.74f, 0.0f, false, true, -2.523f, -2.48f)
                quadTo(2.0f, 25.867f, 2.0f, 23.522f)
                verticalLineTo(11.305f)
                quadTo(2.0f, 8.96f, 2.858f, 7.333f)
                arcToRelative(5.74f, 5.74f, 0.0f, false, true, 2.523f, -2.48f)
                quadTo(7.046f, 4.0f, 9.481f, 4.0f)
                close()
                // After close the current point returns to (30.52, 4), so this inner contour
                // starts at (30.52, 6.568). It heads left and runs counterclockwise, which is the
                // opposite winding to the outer contour. The winding sum inside it is therefore
                // zero, so that area stays unpainted and the shape becomes a ring about 2.6 units
                // thick.
                moveToRelative(0.0f, 2.568f)
                horizontalLineTo(9.48f)
                quadToRelative(-2.482f, 0.0f, -3.666f, 1.204f)
                reflectiveQuadTo(4.63f, 11.305f)
                verticalLineToRelative(12.202f)
                quadToRelative(0.0f, 2.345f, 1.184f, 3.548f)
                quadToRelative(1.185f, 1.205f, 3.667f, 1.205f)
                horizontalLineToRelative(2.009f)
                quadToRelative(0.67f, 0.0f, 0.947f, 0.27f)
                quadToRelative(0.278f, 0.272f, 0.278f, 0.926f)
                verticalLineToRelative(4.625f)
                lineToRelative(5.227f, -5.072f)
                quadToRelative(0.457f, -0.462f, 0.882f, -0.606f)
                reflectiveQuadToRelative(1.11f, -0.143f)
                horizontalLineTo(30.52f)
                quadToRelative(2.466f, 0.0f, 3.659f, -1.205f)
                quadToRelative(1.192f, -1.203f, 1.192f, -3.548f)
                verticalLineTo(11.305f)
                quadToRelative(0.0f, -2.328f, -1.192f, -3.533f)
                quadToRelative(-1.193f, -1.204f, -3.659f, -1.204f)
                // The inner contour ends open at (30.52, 6.568), so this relative move lands at
                // (25.605, 11.324), where the cross starts. The cross lies where the winding sum
                // is zero, so it is painted whichever way it winds.
                moveToRelative(-4.915f, 4.756f)
                curveToRelative(0.516f, 0.492f, 0.532f, 1.306f, 0.035f, 1.818f)
                lineToRelative(-4.15f, 4.27f)
                lineToRelative(4.295f, 4.285f)
                curveToRelative(0.472f, 0.47f, 0.5f, 1.21f, 0.09f, 1.714f)
                lineToRelative(-0.096f, 0.104f)
                curveToRelative(-0.508f, 0.5f, -1.33f, 0.498f, -1.834f, -0.006f)
                lineToRelative(-4.256f, -4.244f)
                lineToRelative(-4.108f, 4.23f)
                arcToRelative(1.306f, 1.306f, 0.0f, false, true, -1.835f, 0.034f)
                arcToRelative(1.277f, 1.277f, 0.0f, false, true, -0.034f, -1.818f)
                lineToRelative(4.149f, -4.271f)
                lineToRelative(-4.295f, -4.284f)
                curveToRelative(-0.471f, -0.47f, -0.5f, -1.21f, -0.089f, -1.714f)
                lineToRelative(0.095f, -0.104f)
                curveToRelative(0.508f, -0.5f, 1.33f, -0.498f, 1.835f, 0.006f)
                lineToRelative(4.254f, 4.243f)
                lineToRelative(4.11f, -4.229f)
                arcToRelative(1.306f, 1.306f, 0.0f, false, true, 1.834f, -0.034f)
            }
        }.build()

        // Storing the built icon makes every later call return this same instance instead of
        // rebuilding the path.
        cachedIcon = icon
        return icon
    }
}

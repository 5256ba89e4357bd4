/*
 * Renders a 24 dp vector icon, building the ImageVector on first use and caching it in
 * GpsFixedIcons.cachedGpsFixed so later compositions reuse it. The vector has two layers: a faded
 * disc of radius 2 at the centre, then a solid layer with a ring around that disc, an outer ring
 * and four arms reaching the viewport edges. IconComponent draws the result with a null content
 * description and a tint from the theme colour local.
 */
package app.address.acquisition

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.unit.dp

object GpsIconContentLambda {

    val instance: @Composable () -> Unit = {
        val cachedGpsFixed = GpsFixedIcons.cachedGpsFixed
        val imageVector =
            if (cachedGpsFixed != null) {
                // Cache hit: the null check runs on every composition, and only the first one
                // builds paths.
                cachedGpsFixed
            } else {
                // The viewport equals the 24 dp default size, so one path unit is one dp.
                val builder = ImageVector.Builder(
                    defaultWidth = 24.0f.dp,
                    defaultHeight = 24.0f.dp,
                    viewportWidth = 24.0f,
                    viewportHeight = 24.0f,
                    name = "TwoTone.GpsFixed",
                    autoMirror = false
                )
                // The fill colour is black. This first path is the faded layer of the
                // two-tone icon.
                val solidColor = SolidColor(Color.Black)
                val pathNodes = ArrayList<PathNode>(32)
                pathNodes.add(PathNode.MoveTo(12.0f, 12.0f))
                // From the centre (12,12), step 2 left to (10,12), the disc's left edge.
                pathNodes.add(PathNode.RelativeMoveTo(-2.0f, 0.0f))
                // This arc and the next each move 4 across with radius 2, to (14,12) and back, so
                // together they close a disc of diameter 4.
                pathNodes.add(
                    PathNode.RelativeArcTo(
                        horizontalEllipseRadius = 2.0f,
                        verticalEllipseRadius = 2.0f,
                        theta = 0.0f,
                        isMoreThanHalf = true,
                        isPositiveArc = true,
                        arcStartDx = 4.0f,
                        arcStartDy = 0.0f
                    )
                )
                pathNodes.add(
                    PathNode.RelativeArcTo(
                        horizontalEllipseRadius = 2.0f,
                        verticalEllipseRadius = 2.0f,
                        theta = 0.0f,
                        isMoreThanHalf = true,
                        isPositiveArc = true,
                        arcStartDx = -4.0f,
                        arcStartDy = 0.0f
                    )
                )
                // Stroke is null, so the stroke arguments have no visible effect; fillAlpha 0.3
                // fades this layer.
                builder.addPath(
                    pathData = pathNodes,
                    fill = solidColor,
                    fillAlpha = 0.3f,
                    stroke = null,
                    strokeAlpha = 0.3f,
                    strokeLineWidth = 1.0f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Bevel,
                    strokeLineMiter = 1.0f
                )
                val blendMode = SolidColor(Color.Black)
                // Started at (12,8), the four relative curves trace a radius-4 circle through
                // (8,12), (12,16) and (16,12), then back to the top.
                val vectorPathData = PathBuilderFactory.create(12.0f, 8.0f)
                vectorPathData.curveToRelative(-2.21f, 0.0f, -4.0f, 1.79f, -4.0f, 4.0f)
                vectorPathData.reflectiveCurveToRelative(1.79f, 4.0f, 4.0f, 4.0f)
                vectorPathData.reflectiveCurveToRelative(4.0f, -1.79f, 4.0f, -4.0f)
                vectorPathData.reflectiveCurveToRelative(-1.79f, -4.0f, -4.0f, -4.0f)
                vectorPathData.close()
                // This radius-2 circle through (10,12), (12,10) and (14,12) winds opposite the
                // first, so under the default non-zero fill it cuts a hole and leaves a ring 2
                // units wide.
                vectorPathData.moveTo(12.0f, 14.0f)
                vectorPathData.curveToRelative(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
                vectorPathData.reflectiveCurveToRelative(0.9f, -2.0f, 2.0f, -2.0f)
                vectorPathData.reflectiveCurveToRelative(2.0f, 0.9f, 2.0f, 2.0f)
                vectorPathData.reflectiveCurveToRelative(-0.9f, 2.0f, -2.0f, 2.0f)
                vectorPathData.close()
                // Outline of the outer ring with arms: a curve to (13,3.06), then out to (13,1),
                // across to (11,1) and back to (11,3.06); the left, bottom and right arms repeat
                // this pattern.
                vectorPathData.moveTo(20.94f, 11.0f)
                vectorPathData.curveToRelative(-0.46f, -4.17f, -3.77f, -7.48f, -7.94f, -7.94f)
                vectorPathData.lineTo(13.0f, 1.0f)
                vectorPathData.horizontalLineToRelative(-2.0f)
                vectorPathData.verticalLineToRelative(2.06f)
                vectorPathData.curveTo(6.83f, 3.52f, 3.52f, 6.83f, 3.06f, 11.0f)
                vectorPathData.lineTo(1.0f, 11.0f)
                vectorPathData.verticalLineToRelative(2.0f)
                vectorPathData.horizontalLineToRelative(2.06f)
                vectorPathData.curveToRelative(0.46f, 4.17f, 3.77f, 7.48f, 7.94f, 7.94f)
                vectorPathData.lineTo(11.0f, 23.0f)
                vectorPathData.horizontalLineToRelative(2.0f)
                vectorPathData.verticalLineToRelative(-2.06f)
                vectorPathData.curveToRelative(4.17f, -0.46f, 7.48f, -3.77f, 7.94f, -7.94f)
                vectorPathData.lineTo(23.0f, 13.0f)
                vectorPathData.verticalLineToRelative(-2.0f)
                vectorPathData.horizontalLineToRelative(-2.06f)
                vectorPathData.close()
                // A radius-7 circle wound opposite the outline hollows the ring, leaving a band
                // from radius 7 out to about 9, since (20.94,11) lies about 9 from the centre.
                vectorPathData.moveTo(12.0f, 19.0f)
                vectorPathData.curveToRelative(-3.87f, 0.0f, -7.0f, -3.13f, -7.0f, -7.0f)
                vectorPathData.reflectiveCurveToRelative(3.13f, -7.0f, 7.0f, -7.0f)
                vectorPathData.reflectiveCurveToRelative(7.0f, 3.13f, 7.0f, 7.0f)
                vectorPathData.reflectiveCurveToRelative(-3.13f, 7.0f, -7.0f, 7.0f)
                vectorPathData.close()
                builder.addPath(
                    pathData = vectorPathData.nodes,
                    fill = blendMode,
                    fillAlpha = 1.0f,
                    stroke = null,
                    strokeAlpha = 1.0f,
                    strokeLineWidth = 1.0f,
                    strokeLineCap = StrokeCap.Butt,
                    strokeLineJoin = StrokeJoin.Bevel,
                    strokeLineMiter = 1.0f
                )
                // Stored before use so the next composition takes the cached branch; the !! reads
                // back the value just assigned.
                GpsFixedIcons.cachedGpsFixed = builder.build()
                GpsFixedIcons.cachedGpsFixed!!
            }
        IconComponent(
            imageVector = imageVector,
            contentDescription = null,
            tint = ThemeLocals.colorLocal.current.a
        )
        Unit
    }
}

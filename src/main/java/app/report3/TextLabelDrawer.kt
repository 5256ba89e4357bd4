package app.report3

import encoding.f_2
import encoding.l_2
import gb.b_2
import gb.g_2
import gb.h_2
import kotlinx.coroutines.CoroutineScope
import mb.y_2
import rb.c_2
import sb.a_2
import kotlin.io.use

internal class TextLabelDrawer(
    private val formatter: (Int, Int) -> String,
    private val index: Int,
    private val count: Int,
    private val page: g_2,
    private val font: y_2,
    private val fontSize: Float,
    private val pageHeight: Float,
    private val margin: Float,
    private val label: String?,
    private val document: b_2,
    private val image: c_2,
    private val maxWidth: Float,
    private val maxHeight: Float,
    private val padding: Float,
    private val imageName: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope): Unit {
        val label = this.label
        val pageLabel = formatter.invoke(index + 1, count)
        val rect = page.c()

        val labelWidth = font.k(pageLabel) * fontSize / 1000f
        val labelHeight = font.h_4.b().a() * fontSize / 1000f
        val baseline = pageHeight - labelHeight

        val isRotated = page.e().let { it == 90 || it == 270 }
        val pageWidth = if (isRotated) rect.a() else rect.f()
        val pageListHeight = if (isRotated) rect.f() else rect.a()

        val labelXRight = if (isRotated) {
            pageListHeight - baseline
        } else {
            pageWidth - labelWidth - margin
        }

        val labelYRight = if (isRotated) margin else baseline
        val labelXLeft = if (isRotated) baseline else margin
        val labelYLeft = if (isRotated) margin else baseline

        val labelXCenter = if (isRotated) pageListHeight / 2f - font.k(label.orEmpty()) * fontSize / 1000f / 2f
        else pageWidth / 2f - font.k(label.orEmpty()) * fontSize / 1000f / 2f

        val labelYCenter = if (isRotated) margin else baseline

        h_2(document, page, h_2.a_2.APPEND, true).use { with(it) {
            B()
            w(226f / 255f, 232f / 255f, 238f / 255f)
            var width: Float = maxWidth
            var height: Float = maxHeight
            val aspectRatio = image.a.a.v1(l_2.b4, null, -1).toFloat() / image.a.a.v1(l_2.N1, null, -1)
            if (width / height >= aspectRatio) {
                width = height * aspectRatio
            } else {
                height = width / aspectRatio
            }
            e(image, margin, pageListHeight - height - padding, width, height)
            s()
            w(74f / 255f, 74f / 255f, 78f / 255f)

            // Semi-transparent text on the left
            val graphicsState = a_2()
            graphicsState.a.U1(l_2.L, f_2(0.7f))
            val resources = c
            G(resources.a(l_2.o1, "gs", graphicsState))
            I("gs")
            d()
            t(font, fontSize)

            if (isRotated) {
                C(zb.c_2.d(Math.PI / 2.0, labelXLeft, labelYLeft))
            } else {
                C(zb.c_2.e(labelXLeft, labelYLeft))
            }

            D(imageName)
            g()

            // Centered label
            if (label != null) {
                d()
                t(font, fontSize)

                if (isRotated) {
                    C(zb.c_2.d(Math.PI / 2.0, labelXCenter, labelYCenter))
                } else {
                    C(zb.c_2.e(labelXCenter, labelYCenter))
                }

                D(label)
                g()
            }

            // Page label
            if (index < count) {
                d()
                t(font, fontSize)

                if (isRotated) {
                    C(zb.c_2.d(Math.PI / 2.0, labelXRight, labelYRight))
                } else {
                    C(zb.c_2.e(labelXRight, labelYRight))
                }

                D(pageLabel)
                g()
            }

            // Draw page divider
            o()
            F(1f)
            I("w")
            if (d) throw IllegalStateException("Error: moveTo is not allowed within a text block.")
            F(margin)
            F(pageHeight)
            I("m")
            if (d) throw IllegalStateException("Error: lineTo is not allowed within a text block.")
            F(pageWidth - margin)
            F(pageHeight)
            I("l")
            if (d) throw IllegalStateException("Error: stroke is not allowed within a text block.")
            I("S")
        } }

        return Unit
    }
}

/*
 * Draws a filled QR code vector icon named Filled.QrCode. It is built on first use from three
 * builder objects and eight hand-made command lists, then stored in I0.y_2.a so later invocations
 * reuse it. Every shape uses the same colour from H0_2.b, and the finished image goes to x1_2.b
 * with the result of e_2.b for a fixed id.
 */
package app.backup

import N0.x1_2
import G1.e_2
import Q0.o_2
import j1.H0_2
import j1.o1_2
import kotlin.jvm.functions.Function2
import java.util.ArrayList

object QrCodeIconContent : Function2<o_2, Int, Unit> {
    override fun invoke(composer: o_2, changed: Int) {
        // nothing changed and skipping is allowed
        if ((changed and 0xb) == 2 && composer.r()) {
            composer.x()
        } else {
            // the icon is built once and cached
            var qrCode = I0.y_2.a
            // Null only until the first build finishes; the result is written back to I0.y_2.a at
            // the end of this block, so later invocations go straight to the draw call.
            if (qrCode == null) {
                // Passes the name Filled.QrCode and four 24f figures; every shape below is added
                // to this one builder.
                val imageVectorBuilder = p1.d_2.a_2("Filled.QrCode", 24f, 24f, 24f, 24f, 0L, 0, false, 96)
                // One colour value is read once and wrapped afresh for each of the eleven shapes.
                val color = H0_2.b
                val solidColor = o1_2(color)
                // Each of the three builders holds two sub-shapes, each ending in c(); its
                // collected commands are read through its a field when it is added.
                val pathBuilder = p1.e_2()
                pathBuilder.j(3f, 11f)
                pathBuilder.g(8f)
                pathBuilder.p(3f)
                pathBuilder.f(3f)
                pathBuilder.p(11f)
                pathBuilder.c()
                pathBuilder.j(5f, 5f)
                pathBuilder.g(4f)
                pathBuilder.q(4f)
                pathBuilder.f(5f)
                pathBuilder.p(5f)
                pathBuilder.c()
                // Every shape is added with the same trailing arguments (1f, null, 1f, 1f, 2, 1f),
                // so only the command list and colour object differ between calls.
                p1.d_2.a_2.a(imageVectorBuilder, pathBuilder.a, solidColor, 1f, null, 1f, 1f, 2, 1f)
                val solidColor2 = o1_2(color)
                val pathBuilder2 = p1.e_2()
                pathBuilder2.j(3f, 21f)
                pathBuilder2.g(8f)
                pathBuilder2.q(-8f)
                pathBuilder2.f(3f)
                pathBuilder2.p(21f)
                pathBuilder2.c()
                pathBuilder2.j(5f, 15f)
                pathBuilder2.g(4f)
                pathBuilder2.q(4f)
                pathBuilder2.f(5f)
                pathBuilder2.p(15f)
                pathBuilder2.c()
                p1.d_2.a_2.a(imageVectorBuilder, pathBuilder2.a, solidColor2, 1f, null, 1f, 1f, 2, 1f)
                val solidColor3 = o1_2(color)
                val pathBuilder3 = p1.e_2()
                pathBuilder3.j(13f, 3f)
                pathBuilder3.q(8f)
                pathBuilder3.g(8f)
                pathBuilder3.p(3f)
                pathBuilder3.f(13f)
                pathBuilder3.c()
                pathBuilder3.j(19f, 9f)
                pathBuilder3.g(-4f)
                pathBuilder3.p(5f)
                pathBuilder3.g(4f)
                pathBuilder3.p(9f)
                pathBuilder3.c()
                p1.d_2.a_2.a(imageVectorBuilder, pathBuilder3.a, solidColor3, 1f, null, 1f, 1f, 2, 1f)
                val solidColor4 = o1_2(color)
                // The last eight shapes skip the builder and are listed by hand: a start command
                // from f_2, then l_2(2f), r_2(2f), l_2(-2f) and the shared close value.
                val list = ArrayList<p1.g_2>(32)
                list.add(p1.g_2.f_2(19f, 19f))
                list.add(p1.g_2.l_2(2f))
                list.add(p1.g_2.r_2(2f))
                list.add(p1.g_2.l_2(-2f))
                // Read once and appended to all eight lists.
                val close = p1.g_2.b_2.c
                list.add(close)
                p1.d_2.a_2.a(imageVectorBuilder, list, solidColor4, 1f, null, 1f, 1f, 2, 1f)
                val solidColor5 = o1_2(color)
                val list2 = ArrayList<p1.g_2>(32)
                // Each list repeats the first one with a different start point. The full set of
                // starts is (19, 19), (13, 13), (15, 15), (13, 17), (15, 19), (17, 17), (17, 13)
                // and (19, 15).
                list2.add(p1.g_2.f_2(13f, 13f))
                list2.add(p1.g_2.l_2(2f))
                list2.add(p1.g_2.r_2(2f))
                list2.add(p1.g_2.l_2(-2f))
                list2.add(close)
                p1.d_2.a_2.a(imageVectorBuilder, list2, solidColor5, 1f, null, 1f, 1f, 2, 1f)
                val solidColor6 = o1_2(color)
                val list3 = ArrayList<p1.g_2>(32)
                list3.add(p1.g_2.f_2(15f, 15f))
                list3.add(p1.g_2.l_2(2f))
                list3.add(p1.g_2.r_2(2f))
                list3.add(p1.g_2.l_2(-2f))
                list3.add(close)
                p1.d_2.a_2.a(imageVectorBuilder, list3, solidColor6, 1f, null, 1f, 1f, 2, 1f)
                val solidColor7 = o1_2(color)
                val list4 = ArrayList<p1.g_2>(32)
                list4.add(p1.g_2.f_2(13f, 17f))
                list4.add(p1.g_2.l_2(2f))
                list4.add(p1.g_2.r_2(2f))
                list4.add(p1.g_2.l_2(-2f))
                list4.add(close)
                p1.d_2.a_2.a(imageVectorBuilder, list4, solidColor7, 1f, null, 1f, 1f, 2, 1f)
                val solidColor8 = o1_2(color)
                val list5 = ArrayList<p1.g_2>(32)
                list5.add(p1.g_2.f_2(15f, 19f))
                list5.add(p1.g_2.l_2(2f))
                list5.add(p1.g_2.r_2(2f))
                list5.add(p1.g_2.l_2(-2f))
                list5.add(close)
                p1.d_2.a_2.a(imageVectorBuilder, list5, solidColor8, 1f, null, 1f, 1f, 2, 1f)
                val solidColor9 = o1_2(color)
                val list6 = ArrayList<p1.g_2>(32)
                list6.add(p1.g_2.f_2(17f, 17f))
                list6.add(p1.g_2.l_2(2f))
                list6.add(p1.g_2.r_2(2f))
                list6.add(p1.g_2.l_2(-2f))
                list6.add(close)
                p1.d_2.a_2.a(imageVectorBuilder, list6, solidColor9, 1f, null, 1f, 1f, 2, 1f)
                val solidColor10 = o1_2(color)
                val list7 = ArrayList<p1.g_2>(32)
                list7.add(p1.g_2.f_2(17f, 13f))
                list7.add(p1.g_2.l_2(2f))
                list7.add(p1.g_2.r_2(2f))
                list7.add(p1.g_2.l_2(-2f))
                list7.add(close)
                p1.d_2.a_2.a(imageVectorBuilder, list7, solidColor10, 1f, null, 1f, 1f, 2, 1f)
                val solidColor11 = o1_2(color)
                val list8 = ArrayList<p1.g_2>(32)
                list8.add(p1.g_2.f_2(19f, 15f))
                list8.add(p1.g_2.l_2(2f))
                list8.add(p1.g_2.r_2(2f))
                list8.add(p1.g_2.l_2(-2f))
                list8.add(close)
                p1.d_2.a_2.a(imageVectorBuilder, list8, solidColor11, 1f, null, 1f, 1f, 2, 1f)
                // b() finishes the builder, and assigning the field right after is what lets the
                // next invocation skip all the building above.
                qrCode = imageVectorBuilder.b()
                I0.y_2.a = qrCode
            }
            // Reached on every non-skipped invocation, whether the icon was cached or just built;
            // e_2.b is called with the same fixed id each time.
            x1_2.b(qrCode, e_2.b(composer, 2131886511), null, 0L, composer, 0, 12)
        }
    }
}

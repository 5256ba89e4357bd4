/*
 * Builds the error section for a failed flow load. It picks a modifier based on p1, loads an icon
 * painter and theme colors, and gets a tag string from label. It then passes the throwable p2 and
 * a remembered click action to errorSection. The action is a NullClickAction, so a click calls
 * callback with null rather than with a specific source.
 */
package app.ui.flow

import androidx.compose.foundation.layout.SizeKt
import acquisition.ui.TrueFlowsSource
import app.graphics.Color
import app.material.ColorScheme
import app.material.ColorSchemeKt
import app.res.PainterResources
import app.ui.components2.errorSection
import app.util.Composer
import kotlin.Unit

class FlowErrorContent(val weight: Float, val label: (Boolean, Composer, Int) -> String, val callback: (TrueFlowsSource?) -> Unit): (Boolean, Throwable, Composer, Int) -> Unit {
    override fun invoke(p1: Boolean, p2: Throwable, p3: Composer, p4: Int) {
        // When p1 is true the modifier uses the constructor's weight; otherwise it uses the fixed
        // value 300f.
        val modifier = if (p1) SizeKt.i(androidx.compose.ui.Modifier, weight) else SizeKt.t(androidx.compose.ui.Modifier, 300f)
        val errorIcon = PainterResources.painterResource(p3, 2131231394)
        val containerColor = Color.h
        val errorColor = (p3.z(ColorSchemeKt.a_5) as ColorScheme).q
        // label receives the negation of p1, so p1 = false asks label for its true case.
        val tag = label(!p1, p3, 0)
        // Remembered click action, recreated only when the callback changes
        p3.K(47231316)
        val changed = p3.J(callback)
        var na = p3.f()
        // A new NullClickAction is stored when J reports a changed callback or when f() returns
        // the Composer.Companion.a marker; otherwise the stored instance is reused, so
        // errorSection gets the same object across calls.
        if (changed || na == Composer.Companion.a) {
            na = NullClickAction(callback)
            p3.D(na)
        }
        val targetTop = na as () -> Unit
        p3.C()
        errorSection(
            modifier,
            null,
            tag,
            null,
            errorIcon,
            0.0f,
            containerColor,
            errorColor,
            p2,
            targetTop,
            p3,
            135823408,
            0,
            1064
        )
    }
}

/*
 * Draws one tappable flow row: tapping anywhere calls onClick with the flow's token, and the row
 * lays out a leading image, the flow label and a trailing icon horizontally. The row node is
 * created or reused directly through the composer, and its measure policy, locals, composite key
 * hash and modifier are written before the children are emitted. The leading image is loaded from
 * iconUrl through an image request cached under a token-based key, with a bundled drawable used
 * when iconUrl is null. Either painter gets the same theme-colored tint.
 */
package app.ui.flow

import android.content.Context
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.alignment.Alignment
import app.common.CompositeKeyHashes
import app.flows.item.SimpleObbeVioModel
import app.foundation.ImageKt
import app.graphics.AndroidBlendMode_androidKt
import app.graphics.BlendModeColorFilter
import app.graphics.BlendModeColorFilterHelper
import app.graphics.ColorKt
import app.icons.IconVectors
import app.image.compose.ImagePainters
import app.image.memory.MemoryCache
import app.image.request.ImageRequest
import app.layout.Arrangement
import app.layout.ContentSurfaceScope
import app.layout.RowKt
import app.material.ColorScheme
import app.material.ColorSchemeKt
import app.material.IconKt
import app.material.TextKt
import app.material.Typography
import app.material.TypographyKt
import app.node.ComposeUiNode
import app.painter.Painter
import app.res.PainterResources
import app.strings.StringConcat
import app.util.ComposablesKt
import app.util.Composer
import app.util.Updater
import kotlin.Unit

/**
 * Holds the click callback and the flow; each run of invoke reads flow.iconUrl, flow.token and
 * flow.label afresh.
 */
class FlowItemContent(
    val onClick: (token: String) -> Unit,
    val flow: SimpleObbeVioModel
) : (ContentSurfaceScope, Composer, Int) -> Unit {
    override fun invoke(p1: ContentSurfaceScope, p2: Composer, p3: Int) {
        // The row is emitted unless the bits of p3 under mask 81 equal 16 and p2.r() returns true,
        // in which case only p2.x() runs; for example p3 = 17 gives 17 and 81 = 17, so the row is
        // emitted.
        if ((p3 and 81) != 16 || !p2.r()) {
            // The clickable wraps a FlowClickAction, so a tap passes flow.token; the padding (12,
            // 12, 16, 12) comes after the clickable, so the padded area stays inside the tappable
            // region.
            val preferencesManager = ClickableKt.c(Modifier, false, null, FlowClickAction(onClick, flow), 7)
                .let { PaddingKt.i(it, 12f, 12f, 16f, 12f) }
            // Row node: items spaced by 16 and vertically centered
            val measurePolicy = RowKt.b(Arrangement.g(16f), Alignment.Companion.k, p2, 54)
            val compositeKeyHash = p2.E()
            val localMap = p2.A()
            val materializedModifier = ComposedModifierKt.c(p2, preferencesManager)
            val factory = ComposeUiNode.Companion.b_5
            // ComposablesKt.b() is called only when p2.s() returns null; the node steps below run
            // in either case.
            if (p2.s() == null) {
                ComposablesKt.b()
            }
            p2.q()
            // p2.u(factory) runs when p2.l() is true and p2.B() otherwise; the updates below are
            // applied in both cases.
            if (p2.l()) {
                p2.u(factory)
            } else {
                p2.B()
            }
            Updater.a(p2, measurePolicy, ComposeUiNode.Companion.f)
            Updater.a(p2, localMap, ComposeUiNode.Companion.e_4)
            val setCompositeKeyHash = ComposeUiNode.Companion.g
            // The composite key hash is reapplied only when p2.l() is true or p2.f() differs from
            // the hash read at the start.
            if (p2.l() || p2.f() != compositeKeyHash) {
                CompositeKeyHashes.applyCompositeKeyHash(compositeKeyHash, p2, compositeKeyHash, setCompositeKeyHash)
            }
            Updater.a(p2, materializedModifier, ComposeUiNode.Companion.d_4)
            val logoUrl = flow.iconUrl
            var logoBitmap: Painter? = null
            // Each p2.K call here and below is closed by p2.C after its conditional block, so the
            // group ends whether or not the branch ran.
            p2.K(-1547638149)
            // With a null iconUrl no request is built and logoBitmap stays null, so the bundled
            // painter is used instead. The cache key depends only on the token, so two flows with
            // equal tokens share one cached entry even if their URLs differ.
            if (logoUrl != null) {
                val builder = ImageRequest.Builder(p2.z(AndroidCompositionLocals_androidKt.b_5) as Context)
                builder.f = MemoryCache.Key("preset_flow_icon_${flow.token}")
                builder.c = logoUrl
                logoBitmap = ImagePainters.rememberImagePainter(builder.a(), p2)
            }
            p2.C()
            p2.K(-1547638535)
            val flagEmoji = logoBitmap ?: PainterResources.painterResource(p2, 2131231379)
            p2.C()
            val imageBitmap = SizeKt.p(Modifier, 36f)
            // Field a of the current ColorScheme is used both for this tint and for the trailing
            // icon.
            val templateColor = (p2.z(ColorSchemeKt.a_5) as ColorScheme).a
            // Tints the icon with the theme color (blend mode 5)
            val tint = BlendModeColorFilter(
                templateColor,
                5,
                if (Build.VERSION.SDK_INT >= 29) BlendModeColorFilterHelper.a(templateColor, 5)
                else PorterDuffColorFilter(ColorKt.i(templateColor), AndroidBlendMode_androidKt.b(5))
            )
            ImageKt.a(
                flagEmoji,
                null,
                imageBitmap,
                null,
                null,
                0f,
                tint,
                p2,
                440,
                56
            )
            val weight = 1.0f
            if (!(1.0f > 0.0)) {
                val message = StringConcat.concat("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // Weight 1 with fill true gives the label the row width left after the two icons,
            // which keeps the trailing icon at the row's end.
            val modifier = LayoutWeightElement(weight = if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, fill = true)
            // The label uses style m of the current Typography; the other styling arguments are
            // left at zero, null or false.
            TextKt.b(
                flow.label,
                modifier,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                (p2.z(TypographyKt.a_5) as Typography).m,
                p2,
                0,
                0,
                65532
            )
            // The trailing icon uses the same ColorScheme field a as the leading image's tint, so
            // both share one color.
            IconKt.b(
                IconVectors.trailingIcon(),
                null,
                null,
                (p2.z(ColorSchemeKt.a_5) as ColorScheme).a,
                p2,
                48,
                4
            )
            // Ends the row node opened above; the image, label and trailing icon emitted since
            // then are its children, in that order.
            p2.I()
        } else {
            p2.x()
        }
    }
}

/*
 * Draws the subscription picker as a slider with one position per product. SubscriptionScreen
 * reads theme colors, typography and text-measuring settings from composition locals, lays out
 * each product's credit count as text through a remembered TextMeasurer and its layout cache, and
 * hands those layouts, the colors and the icon size to the slider's track composable. Slider
 * changes go to ProductSliderCallback along with the ItemClickHandler and the list. When the
 * restart group closes, a SubscriptionScreenLambda is stored so the same arguments can redraw the
 * screen.
 */
package app.highlight2

import androidx.compose.ui.Modifier
import composable.ComposableLambdas
import font.FontWeight
import kotlin.math.ceil
import kotlin.math.min
import locals.CompositionLocals
import material.Sliders
import material.ThemeLocals
import material.TypographyLocal
import app.billing4.SubscriptionProduct
import ranges.FloatRange
import app.util.Composer
import text.AnnotatedString
import text.MultiParagraph
import text.ParagraphIntrinsics
import text.TextLayoutCacheKey
import text.TextLayoutInput
import text.TextLayoutResult
import text.TextMeasurer
import text.TextStyle
import text.TextStyleResolver
import unit.Constraints
import unit.ConstraintsFactory
import unit.IntSizeFactory

object SubscriptionsContent {
    @JvmStatic
    fun SubscriptionScreen(
        modifier: Modifier,
        subscriptionProducts: List<SubscriptionProduct>,
        selectedProduct: SubscriptionProduct?,
        onProductSelected: ItemClickHandler,
        composer: Composer,
        changed: Int,
    ) {
        val restartComposer = composer.startRestartGroup(1502392483)
        val colorsLocal = ThemeLocals.LocalColors
        // Active and inactive colors of LocalColors become the track's primary and surface colors.
        val primaryColor = restartComposer.consume(colorsLocal).activeColor
        val surfaceColor = restartComposer.consume(colorsLocal).inactiveColor

        val selectedTextStyle = restartComposer.consume(TypographyLocal.LocalTypography).textStyle
        // indexOf compares with equals and returns the first match; a null or unlisted selection
        // yields -1, which becomes the slider value -1f.
        val productIndex = subscriptionProducts.indexOf(selectedProduct)

        val resolver = restartComposer.consume(CompositionLocals.LocalFontFamilyResolver)
        val density = restartComposer.consume(CompositionLocals.LocalDensity)
        val layoutDirection = restartComposer.consume(CompositionLocals.LocalLayoutDirection)

        // The measurer is recreated when one of its inputs or the cache size of 8 changes
        val invalid = restartComposer.changed(resolver) or restartComposer.changed(density) or
            restartComposer.changed(layoutDirection) or restartComposer.changedInt(8)
        // The four checks are joined with the non-short-circuit or, so every check runs on each
        // pass; Empty marks a slot with nothing stored yet, as on the first composition.
        var remembered = restartComposer.rememberedValue()
        if (invalid || remembered === Composer.Companion.Empty) {
            remembered = TextMeasurer(resolver, density, layoutDirection)
            restartComposer.updateRememberedValue(remembered)
        }
        val result = remembered as TextMeasurer

        // Builds one TextLayoutResult per product in list order, so entry i of the layouts matches
        // product i of the list and slider index i.
        val productTextLayouts = subscriptionProducts.map { product ->
            val builder = AnnotatedString.Builder()
            builder.append(product.credits.toString())
            val text = builder.toAnnotatedString()
            // Products equal to the selection get the typography style with FontWeight.Emphasized;
            // all others use it unchanged.
            val style: TextStyle = if (product == selectedProduct) {
                TextStyle.copyWithDefaults(
                    selectedTextStyle, 0L, 0L, FontWeight.Emphasized, null, 0L, null, 0L, null, null, 0, 16777211
                )
            } else {
                selectedTextStyle
            }
            val placeholders = emptyList<Nothing>()
            val constraints = ConstraintsFactory.createDefault(0, 0, 0, 0, 15)
            val measurerLayoutDirection = result.layoutDirection
            val measurerDensity = result.density
            val measurerResolver = result.fontFamilyResolver
            // The input carries the measurer's own density, direction and resolver along with the
            // text and style, and the cache key below is built from it.
            val layoutInput = TextLayoutInput(
                text,
                style,
                placeholders,
                Int.MAX_VALUE,
                true,
                1,
                measurerDensity,
                measurerLayoutDirection,
                measurerResolver,
                constraints
            )

            // A cached layout is reused unless its fonts have gone stale
            var cachedResult: TextLayoutResult? = null
            val textLayoutCache = result.textLayoutCache
            if (textLayoutCache != null) {
                val found = textLayoutCache.cache.get(TextLayoutCacheKey(layoutInput))
                if (found != null && !found.multiParagraph.intrinsics.hasStaleFonts()) {
                    cachedResult = found
                }
            }

            val layoutResult: TextLayoutResult
            if (cachedResult != null) {
                val multiParagraph = cachedResult.multiParagraph
                // A reused paragraph is resized for the current constraints: a width of 37.2 and
                // height of 18.6 round up to 38 by 19 before being constrained.
                val size = ConstraintsFactory.constrain(
                    constraints,
                    IntSizeFactory.create(ceil(multiParagraph.width).toInt(), ceil(multiParagraph.height).toInt())
                )
                // The result is rebuilt around the current input, so even a cache hit reports this
                // call's input.
                layoutResult = TextLayoutResult(layoutInput, multiParagraph, size)
            } else {
                // Cache miss: resolve the style, measure intrinsics, then lay out a new paragraph.
                val resolvedStyle = TextStyleResolver.resolveDefaults(style, measurerLayoutDirection)
                val intrinsics = ParagraphIntrinsics(text, resolvedStyle, placeholders, measurerDensity, measurerResolver)
                val minWidth = Constraints.minWidth(constraints)
                var maxWidth = if (Constraints.hasBoundedWidth(constraints)) {
                    Constraints.maxWidth(constraints)
                } else {
                    Int.MAX_VALUE
                }
                // When the width isn't fixed, it shrinks to the text's intrinsic width clamped
                // into the bounds; with minWidth 0, an unbounded maximum and an intrinsic width of
                // 41.3, maxWidth becomes 42.
                if (minWidth != maxWidth) {
                    maxWidth = ceil(intrinsics.maxIntrinsicWidth()).toInt().coerceIn(minWidth, maxWidth)
                }
                val maxHeight = Constraints.maxHeight(constraints)
                // min(0, 262142) is always 0, so the paragraph's minimum width is 0.
                val minSize = min(0, 262142)
                // A bounded width is capped at 262142; an unbounded one stays Int.MAX_VALUE.
                val width = if (maxWidth == Int.MAX_VALUE) {
                    Int.MAX_VALUE
                } else {
                    min(maxWidth, 262142)
                }
                // The height limit is derived from the width, or from minSize (0) when the width
                // is unbounded; a bounded maxHeight is then capped by this limit.
                val heightLimit = ConstraintsFactory.maxHeightFor(if (width == Int.MAX_VALUE) minSize else width)
                val height = if (maxHeight == Int.MAX_VALUE) Int.MAX_VALUE else min(heightLimit, maxHeight)
                // The minimum height is the smaller of the height limit and 0.
                val paragraphConstraints = ConstraintsFactory.create(minSize, width, min(heightLimit, 0), height)
                val multiParagraph = MultiParagraph(intrinsics, paragraphConstraints, Int.MAX_VALUE, false)
                val size = ConstraintsFactory.constrain(
                    constraints,
                    IntSizeFactory.create(ceil(multiParagraph.width).toInt(), ceil(multiParagraph.height).toInt())
                )
                layoutResult = TextLayoutResult(layoutInput, multiParagraph, size)
                // The new result is stored under a key built from the same input, so a later equal
                // input can reuse it instead of laying out again.
                if (textLayoutCache != null) {
                    textLayoutCache.cache.put(TextLayoutCacheKey(layoutInput), layoutResult)
                }
            }
            layoutResult
        }

        // The same 32f size goes to both the icon composable and the track composable.
        val iconSize = 32f
        // Steps count the indices strictly between the first and the last: 4 products give 2 steps
        // and a range of 0f to 3f, while one product gives -1 steps and a range of 0f to 0f.
        val creditSteps = subscriptionProducts.size - 2
        val lastIndex = (subscriptionProducts.size - 1).toFloat()
        val sliderRange = FloatRange(0.0f, lastIndex)
        Sliders.Slider(
            productIndex.toFloat(),
            ProductSliderCallback(onProductSelected, subscriptionProducts),
            modifier,
            false,
            null,
            null,
            creditSteps,
            ComposableLambdas.composableLambda(1645129439, restartComposer, PaddedIconComposable(iconSize)),
            ComposableLambdas.composableLambda(
                1077157216,
                restartComposer,
                SliderTrackComposable(
                    primaryColor,
                    productTextLayouts,
                    iconSize,
                    surfaceColor
                )
            ),
            sliderRange,
            restartComposer,
            905970048
        )

        // A non-null scope can be restarted; its update block reruns this function through
        // SubscriptionScreenLambda with the same product arguments.
        val scope = restartComposer.endRestartGroup()
        if (scope != null) {
            scope.updateBlock = SubscriptionScreenLambda(
                modifier,
                subscriptionProducts,
                selectedProduct,
                onProductSelected,
                primaryColor,
                surfaceColor,
                selectedTextStyle,
                changed
            )
        }
    }

}

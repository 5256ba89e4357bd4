package app.ui.components2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import app.colors.applyIf
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty

/**
 * The Lottie animations shipped in the app's assets.
 */
enum class AnimationType(private val fileName: String) {
    APP_LOADER("app_loader.json"),
    AI_LOADER("ai_loader.json");

    fun getFileName(): String = fileName
}

object AssetAnimations {
    /**
     * Renders a Lottie animation fully loaded from asset folder
     *
     * @param modifier the [Modifier] to apply
     * @param type the [AnimationType] to determine animation asset file path
     * @param size the size of above animation
     * @param enabled whether [applyIf] applies its modifier to the container
     * @param color the optional filler color that will override animation filler color
     */
    @Composable
    fun showAssetAnimation(
        modifier: Modifier = Modifier,
        animationType: AnimationType,
        size: Dp = 80.dp,
        enabled: Boolean = true,
        color: Color? = MaterialTheme.colorScheme.primary,
    ) {
        // Filters every layer (the "**" keypath) with SRC_ATOP, so the color replaces the fills but
        // keeps the animation's alpha. A null color leaves the asset's own colors.
        val dynamicProperties = if (color != null) {
            rememberLottieDynamicProperties(
                rememberLottieDynamicProperty(
                    LottieProperty.COLOR_FILTER,
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color.hashCode(), BlendModeCompat.SRC_ATOP),
                    "**"
                )
            )
        } else {
            null
        }
        // The file name is the cache key, so each AnimationType's composition is parsed once and then
        // shared.
        val composition = rememberLottieComposition(
            LottieCompositionSpec.Asset(animationType.getFileName()),
            cacheKey = animationType.getFileName()
        )
        // Until the asset has loaded, composition.value is null.
        val progressState = animateLottieCompositionAsState(
            composition.value,
            iterations = LottieConstants.IterateForever
        )
        val progress = progressState.value

        val newModifier = modifier.applyIf(enabled) {
            this
        }

        Column(
            modifier = newModifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The animation keeps the fixed size whatever the container's size. The Column only
            // centers it.
            LottieAnimation(
                composition = composition.value,
                progress = { progress },
                modifier = Modifier.size(size),
                dynamicProperties = dynamicProperties
            )
        }
    }
}

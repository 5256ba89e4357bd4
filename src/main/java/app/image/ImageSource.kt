/*
 * Describes an image either by URL, with a size defaulting to 512, or by drawable resource with
 * optional tint.
 */
package app.image

import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.Color

sealed class ImageSource {
    data class Url(val url: String, val size: Int = 512) : ImageSource()

    data class Res(
        @DrawableRes val res: Int,
        val tint: Color?,
    ) : ImageSource()
}

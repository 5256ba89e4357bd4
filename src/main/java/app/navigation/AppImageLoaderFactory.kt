/*
 * Builds the app-wide Coil ImageLoader on the application context and registers the SVG decoder so
 * that SVG images decode alongside the default formats.
 */
package app.navigation

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.SvgDecoder
import com.zendaren.android.ZendaRenApplication

class AppImageLoaderFactory(private val app: ZendaRenApplication) : ImageLoaderFactory {

    override fun newImageLoader(): ImageLoader = ImageLoader.Builder(app.applicationContext).components {
        add(SvgDecoder.Factory())
    }.build()

}

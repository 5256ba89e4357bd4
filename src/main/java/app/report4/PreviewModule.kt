/*
 * Registers a flexmark node renderer that hands MarkdownAttributes nodes to a SubscriptRenderer,
 * and declares the option keys that configure report previews. Factory builds a fresh module for
 * each options holder and does not read the options. The nullable keys carry optional services and
 * stay null unless set in the options.
 */
package app.report4

import com.vladsch.flexmark.html.renderer.NodeRenderer
import com.vladsch.flexmark.html.renderer.NodeRendererFactory
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler
import com.vladsch.flexmark.util.data.DataHolder
import com.vladsch.flexmark.util.data.DataKey
import com.vladsch.flexmark.util.data.NullableDataKey
import java.util.Locale
import markdown.attributes.MarkdownAttributes
import extensions.SubscriptRenderer
import app.workspace.WorkspaceModel

internal class PreviewModule : NodeRenderer {
    override fun getNodeRenderingHandlers(): Set<NodeRenderingHandler<*>> {
        return hashSetOf(
            NodeRenderingHandler(
                MarkdownAttributes::class.java,
                SubscriptRenderer(this, 1) as NodeRenderingHandler.CustomNodeRenderer<MarkdownAttributes>
            )
        )
    }

    class Factory : NodeRendererFactory {
        override fun apply(options: DataHolder): NodeRenderer {
            return PreviewModule()
        }
    }

    companion object {
        /**
         * When the options do not set a locale, the key yields a PreviewDefaults instance.
         */
        @JvmField
        val LOCALE =
            DataKey<Locale>("LOCALE", PreviewDefaults())

        @JvmField
        val FILES_AUTHORITY =
            DataKey<String>("FILES_AUTHORITY", "")

        @JvmField
        val LOCATION_MAP_FETCHER = NullableDataKey<MarkerSource>("LOCATION_MAP_FETCHER")

        @JvmField
        val VIDEO_FRAME_CAPTURER = NullableDataKey<TimestampLoader>("VIDEO_FRAME_CAPTURER")

        @JvmField
        val AUDIO_WAVE_IMAGE_GENERATOR = NullableDataKey<ActionCallback>("AUDIO_WAVE_IMAGE_GENERATOR")

        @JvmField
        val PDF_PREVIEW_GENERATOR = NullableDataKey<AssetLoader>("PDF_PREVIEW_GENERATOR")

        @JvmField
        val LOCATION_GEOCODER = NullableDataKey<AddressResolver>("LOCATION_GEOCODER")

        @JvmField
        val CURRENT_WORKSPACE = NullableDataKey<WorkspaceModel>("CURRENT_WORKSPACE")
    }
}

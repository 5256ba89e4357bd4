/*
 * Registers one rendering handler with flexmark, so DefaultAttributes nodes are rendered by a
 * TableRenderer built from this renderer and the value 2. The nested factory ignores the options
 * it receives and returns a new provider on each call.
 */
package app.report4

import com.vladsch.flexmark.html.renderer.NodeRenderer as ServiceModule
import com.vladsch.flexmark.html.renderer.NodeRendererFactory as ModuleFactory
import com.vladsch.flexmark.html.renderer.NodeRenderingHandler as Binding
import com.vladsch.flexmark.util.data.DataHolder as Options
import extensions.TableRenderer
import markdown.attributes.DefaultAttributes as JsonBlock

class JsonNodeProvider : ServiceModule {
    override fun getNodeRenderingHandlers(): Set<Binding<*>> = setOf(Binding(JsonBlock::class.java, TableRenderer(this, 2) as Binding.CustomNodeRenderer<JsonBlock>))

    class JsonNodeProviderFactory : ModuleFactory {
        override fun apply(options: Options): ServiceModule = JsonNodeProvider()
    }
}

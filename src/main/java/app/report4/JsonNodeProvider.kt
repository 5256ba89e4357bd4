package app.report4

import attributes.JsonBlock
import config.Options
import modules.Binding
import modules.ModuleFactory
import modules.ServiceModule
import extensions.TableRenderer

class JsonNodeProvider : ServiceModule {
    /**
     * Registers a single binding, so JsonBlock renders with TableRenderer.
     */
    override fun bindings(): Set<Binding<*>> = setOf(Binding(JsonBlock::class.java, TableRenderer(this, 2)))

    class JsonNodeProviderFactory : ModuleFactory {
        // Options are ignored, and every call creates a new provider.
        override fun apply(options: Options): ServiceModule = JsonNodeProvider()
    }
}

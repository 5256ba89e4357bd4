/*
 * Wraps a Kotlin (Path) -> Unit function as a java.util.function.Consumer for Java APIs.
 */
package app.draft

import java.nio.file.Path
import java.util.function.Consumer

class ConsumerAdapter(private val function: (Path) -> Unit) : Consumer<Path> {

    override fun accept(t: Path) {
        function(t)
    }
}

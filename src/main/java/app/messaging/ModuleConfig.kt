/*
 * Module configuration that only holds the restart policy it is given.
 */
package app.messaging

import modules.ModuleConfigInterface
import policy.RestartPolicy

class ModuleConfig(val config: RestartPolicy) : ModuleConfigInterface {
}

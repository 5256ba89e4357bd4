/*
 * Extends BaseConfig with optional settings and enabled and locked flags, both false at start.
 */
package app.config2

import app.base.BaseConfig
import app.settings.ConfigSettings

class ConfigRecord(name: String, key: String) : BaseConfig(name, key) {
    var settings: ConfigSettings? = null
    var enabled: Boolean = false
    var locked: Boolean = false
}

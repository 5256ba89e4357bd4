/*
 * Three requirement levels, serialized as the lowercase names disabled, optional and mandatory.
 */
package obbevio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.zendaren.core.common.obbevio.SettingsRequirementLevel")
enum class SettingsRequirementLevel {
	@SerialName("disabled")
	Disabled,
	@SerialName("optional")
	Optional,
	@SerialName("mandatory")
	Mandatory,
}

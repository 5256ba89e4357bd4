/*
 * Serializable form data holding one optional date, encoded through LocalDateSerializer under a
 * fixed serial name rather than the class's own qualified name.
 */
package ui.dateacquisition

import acquisition.AcquisitionData
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import serializers.LocalDateSerializer

@Serializable
@SerialName("com.zendaren.feature.acquisition.obbevio.flow.date.DateAcquisitionData")
data class DateAcquisitionData(
    @Serializable(with = LocalDateSerializer::class)
    val date: LocalDate?,
) : AcquisitionData

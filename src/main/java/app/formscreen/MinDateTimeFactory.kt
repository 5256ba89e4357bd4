/*
 * Supplies an NTPDateTime built from OffsetDateTime.MIN, with null second argument.
 */
package app.formscreen

import java.time.OffsetDateTime
import ntp.NTPDateTime

object MinDateTimeFactory: () -> NTPDateTime {
    override fun invoke(): NTPDateTime = NTPDateTime(OffsetDateTime.MIN.toZonedDateTime(), null)
}

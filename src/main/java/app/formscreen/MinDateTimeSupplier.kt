/*
 * Returns an NTPDateTime at the earliest OffsetDateTime, with null second argument.
 */
package app.formscreen

import java.time.OffsetDateTime
import ntp.NTPDateTime

object MinDateTimeSupplier: () -> NTPDateTime {
    override fun invoke(): NTPDateTime = NTPDateTime(OffsetDateTime.MIN.toZonedDateTime(), null)
}

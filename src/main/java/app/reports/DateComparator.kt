/*
 * Orders certifications newest first by parsing each creation timestamp as a ZonedDateTime and
 * comparing right against left.
 */
package app.reports

import app.acquisition2.CertificationWithAttachments
import java.time.ZonedDateTime
import java.util.Comparator

/**
 * Comparator that sorts by creation time, newest first
 */
class DateComparator : Comparator<CertificationWithAttachments> {
    /**
     * A malformed timestamp throws DateTimeParseException during the sort.
     */
    override fun compare(left: CertificationWithAttachments, right: CertificationWithAttachments): Int =
        compareValues(
            ZonedDateTime.parse(right.certification.creationIsoDateTime),
            ZonedDateTime.parse(left.certification.creationIsoDateTime)
        )
}

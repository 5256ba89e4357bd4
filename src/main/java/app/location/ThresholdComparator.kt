/*
 * Orders accuracy bands by threshold, tightest first: VERY_ACCURATE before VERY_BAD.
 */
package app.location

class ThresholdComparator : Comparator<LocationAccuracy> {

    override fun compare(
        a: LocationAccuracy,
        b: LocationAccuracy,
    ): Int = compareValues(a.threshold, b.threshold)
}

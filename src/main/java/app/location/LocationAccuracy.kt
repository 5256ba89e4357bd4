/*
 * Accuracy bands, each holding its upper threshold; VERY_BAD has no upper bound.
 */
package app.location

enum class LocationAccuracy(val threshold: Float) {
    VERY_ACCURATE(10F), QUITE_ACCURATE(50F), NOT_VERY_ACCURATE(100F), NOT_ACCURATE(200F), VERY_BAD(Float.MAX_VALUE);

    companion object
}

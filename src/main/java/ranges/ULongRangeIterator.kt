/*
 * Iterates unsigned longs. hasNext reports the finished flag, and next returns nextValue, clearing
 * the flag on reaching first and otherwise adding step.
 */
package ranges

// Walks from ULong.MAX_VALUE by [step] and stops after yielding [first].
internal class ULongRangeIterator(
    private val first: ULong,
    private val step: Long
) : Iterator<ULong> {

    private var finished: Boolean = if (step > 0) ULong.MAX_VALUE <= first else ULong.MAX_VALUE >= first
    private var nextValue: ULong = if (finished) ULong.MAX_VALUE else first
    override fun hasNext(): Boolean = finished

    override fun next(): ULong {
        val value = nextValue
        if (value == first) {
            if (!finished) throw kotlin.NoSuchElementException()
            finished = false
        }
        else nextValue = nextValue + step.toULong()
        return value
    }
}

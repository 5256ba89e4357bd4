/*
 * Iterates unsigned ints. hasNext reports the finished flag, and next returns nextValue, clearing
 * the flag on reaching first and otherwise adding step.
 */
package ranges

// Walks from UInt.MAX_VALUE by [step] and stops after yielding [first].
internal class UIntRangeIterator(private val first: UInt, private val step: Int) : Iterator<UInt> {

    private var finished: Boolean = if (step > 0) UInt.MAX_VALUE <= first else UInt.MAX_VALUE >= first
    private var nextValue: UInt = if (finished) UInt.MAX_VALUE else first
    override fun hasNext(): Boolean = finished

    override fun next(): UInt {
        val value = nextValue
        if (value == first) {
            if (!finished) throw kotlin.NoSuchElementException()
            finished = false
        }
        else nextValue = nextValue + step.toUInt()
        return value
    }
}

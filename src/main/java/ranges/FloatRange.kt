/*
 * Closed float range in which all empty ranges are equal to each other and share the hash code -1.
 */
package ranges

internal class FloatRange(override val start: Float, override val endInclusive: Float) : ClosedFloatingPointRange<Float> {

    override fun equals(other: Any?): Boolean {
        return other is FloatRange && (this.isEmpty() && other.isEmpty() ||
                this.start == other.start && this.endInclusive == other.endInclusive)
    }
    override fun hashCode(): Int = if (this.isEmpty()) -1 else 31 * start.hashCode() + endInclusive.hashCode()
    /**
     * Written as a negated comparison so that a NaN bound, as in NaN..1f, counts as empty.
     */
    override fun isEmpty(): Boolean = !(start <= endInclusive)
    override fun toString(): String = "$start..$endInclusive"
    override fun lessThanOrEquals(a: Float, b: Float) = a <= b
}

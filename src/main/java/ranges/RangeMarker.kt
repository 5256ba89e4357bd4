package ranges

/**
 * Declares no members; instances compare by identity.
 */
open class RangeMarker

package N0

/** A button's click handler (the name ItemRow's banner button is typed with). */
typealias p0_2 = () -> Unit

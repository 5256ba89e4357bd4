package E0

/** A state that MessageActionLambda's second kind dismisses with l() (no caller makes one). */
interface W0_2 {
    fun l(): Any
}

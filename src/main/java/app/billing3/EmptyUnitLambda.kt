package app.billing3

/**
 * A lambda that does nothing.
 */
class EmptyUnitLambda : Function0<Unit> {
    /**
     * Every call returns Unit and does nothing else.
     */
    override fun invoke() {}
}

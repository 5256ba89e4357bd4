package app.formscreen

import kotlin.jvm.functions.Function1

/** Consumer that discards the provided value. */
object NoopResultConsumer : Function1<AffiliationPreferences, Unit> {
    /**
     * A single shared instance that ignores its argument.
     */
    override fun invoke(it: AffiliationPreferences) {}
}

/*
 * A shared singleton callback that does nothing when invoked.
 */
package app.drafts

private object NoOpAction : () -> Unit {
    override fun invoke() {}
}

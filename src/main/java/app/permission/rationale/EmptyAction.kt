/*
 * A shared no-op callback usable wherever a () -> Unit is expected.
 */
package app.permission.rationale

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}

/*
 * One shared function object that maps every item, null included, to 1.
 */
package app.ui.components2

data object ReturnOneFunction : (Any?) -> Int {
    override fun invoke(item: Any?): Int = 1
}

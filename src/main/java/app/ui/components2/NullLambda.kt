/*
 * A one-argument function that ignores its input and returns null.
 */
package app.ui.components2

private object NullLambda : (Any?) -> Any? by { null as Any? }

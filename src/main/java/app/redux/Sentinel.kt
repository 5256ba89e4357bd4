/*
 * Declares a memberless singleton whose only useful property is its identity.
 */
package app.redux

internal object Sentinel

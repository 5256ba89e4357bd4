/*
 * Sets the holder's enabled check to one that always returns true.
 */
package acquisition

fun enableAlways(uiStateHolder: EnabledCheckHolder) {
    uiStateHolder.setEnabledCheck { true }
}

/*
 * Holds one Preferences instance, created along with the holder, as store.
 */
package app.codes

import qrstyle.QrStyle as Preferences

class CodeServiceHolder() {
    val store = Preferences()
}

/*
 * Two top-level values created once, when this file's class is initialized.
 */
package ui.layout

import W1.d_2
import m4.g_2

val zeroConstraints = d_2.i(0, 0, 0, 0)

val defaultDensity = m4.d_2(g_2.c)

/*
 * Extends ViewProvider with getView. Because T is covariant, a supplier of any View subtype also
 * counts as a ViewSupplier<View>.
 */
package view

import android.view.View

interface ViewSupplier<out T: View>: ViewProvider {
    fun getView(): T
}

/*
 * A singleton key for storing a String value in a view model's CreationExtras.
 */
package viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

object CreationExtrasKey: CreationExtras.Key<String>

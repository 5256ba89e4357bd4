/*
 * Supplies view models to ViewModelProvider by building modelClass through ViewModelInstantiator
 * and ignoring the creation extras. The cast to T is unchecked, so a type mismatch would only
 * surface where the result is used.
 */
package viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass
import androidx.lifecycle.ViewModel as ViewModelBase

object ViewModelFactory: ViewModelProvider.Factory {
    override fun <T : ViewModelBase> create(modelClass: KClass<T>, extras: CreationExtras) =
        ViewModelInstantiator.createInstance(modelClass.java) as T
}

/*
 * Creates a view model by calling the class's no-argument constructor reflectively. A missing
 * constructor, an abstract class or an inaccessible constructor is each rethrown as a
 * RuntimeException that names the class.
 */
package viewmodel

import androidx.lifecycle.ViewModel as ViewModelBase

object ViewModelInstantiator {
    fun createInstance(modelClass: Class<*>) = try {
        // An exception thrown inside the constructor arrives as InvocationTargetException, which
        // none of these catches handle, so it propagates unwrapped. A class that is not a
        // ViewModel fails here with ClassCastException.
        modelClass.getDeclaredConstructor().newInstance() as ViewModelBase
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}

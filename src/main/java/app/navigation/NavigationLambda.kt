/*
 * Chooses between two actions by kind. Kind 0 treats the argument as a NavOptionsBuilder, pops up
 * to the payload route inclusively and returns Unit. Any other kind calls ApplyMiddleware with the
 * argument and the payload cast to a store creator and a middleware array.
 */
package app.navigation

import androidx.navigation.NavOptionsBuilder
import app.redux.ApplyMiddleware
import java.io.Serializable

internal class NavigationLambda(
    private val kind: Int,
    private val payload: Serializable
) : (Any?) -> Any {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(argument: Any?): Any {

        return when (kind) {

            0 -> {

                argument as NavOptionsBuilder

                argument.popUpTo(payload as String, PopUpToInclusive)

                Unit

            }

            else -> {

                argument as ((Any?, Any?) -> Any?, Any?, Any?) -> app.redux.Store<Any?, Any>

                ApplyMiddleware(argument, *(payload as Array<(app.redux.Store<Any?, Any>) -> ((Any) -> Any) -> (Any) -> Any>))

            }

        }


    }

}

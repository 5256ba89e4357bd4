package app.redux

/**
 * Creates a middleware from [dispatch].
 *
 * The middleware takes the store, then the next dispatch function, then the action, and hands all three to [dispatch].
 *
 * @param dispatch invoked with the store, the next dispatch function and the action.
 * @return the middleware
 */
fun applyMiddleware(dispatch: ((Store<Any?, Any>, (Any) -> Any, Any) -> Any)): (Store<Any?, Any>) -> ((Any) -> Any) -> (Any) -> Any =
	{ store: Store<Any?, Any> ->
		{ next: (Any) -> Any ->
			{ action: Any ->
				dispatch(
					store,
					next,
					action
				)
			}
		}
	}

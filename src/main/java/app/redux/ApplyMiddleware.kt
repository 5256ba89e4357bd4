package app.redux

/**
 * Store creator that builds the store with [enhancer] and runs its dispatch through the [middlewares],
 * the first middleware being the outermost one.
 */
internal class ApplyMiddleware(
	private val enhancer: ((Any?, Any?) -> Any?, Any?, Any?) -> Store<Any?, Any>,
	private vararg val middlewares: (Store<Any?, Any>) -> ((Any) -> Any) -> (Any) -> Any
) : (((Any?, Any?) -> Any?), Any?, Any?) -> Store<Any?, Any> {
	/**
	 * Creates the store for the given reducer and applies the middleware to it.
	 *
	 * @param reducer The reducer of the store.
	 * @param initialState optional initial state.
	 * @return [Store] instance whose dispatch runs through the middleware.
	 */
	override fun invoke(reducer: (Any?, Any?) -> Any?, initialState: Any?, storeEnhancer: Any?): Store<Any?, Any> {
		val store = enhancer(reducer, initialState, storeEnhancer)
		// Captured before the guard replaces it, so it becomes the innermost dispatch.
		val dispatch: ((Any) -> Any) = store.dispatch

		/**
		 * guard dispatch.
		 */
		store.setDispatch(DispatchDuringConstructionGuard)
		// The guard stays installed while each middleware receives the store, so dispatching
		// during setup throws.
		val chain: List<((Any) -> Any) -> ((Any) -> Any)> = middlewares.map { middleware ->
			middleware(store)
		}
		// Folding the reversed list puts middlewares[0] outermost. For example, [a, b] gives
		// a(b(dispatch)).
		store.setDispatch(chain.asReversed().fold(dispatch) { acc, s ->
			s(acc)
		})
		return store
	}
}

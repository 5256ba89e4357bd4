package app.redux

/**
 * Creates a plain store; this is the store creator handed to an enhancer.
 */
internal object DefaultCreateStore :
	(((Any?, Any?) -> Any?), Any?, Any?) -> Store<Any?, Any> {
	/**
	 * storeEnhancer is ignored, so createStore runs without an enhancer and never recurses.
	 */
	override fun invoke(r: (Any?, Any?) -> Any?, initialState: Any?, storeEnhancer: Any?): Store<Any?, Any> =
		createStore(r, initialState)
}

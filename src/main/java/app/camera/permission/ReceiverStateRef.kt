package app.camera.permission

/**
 * Every call of the returned lambda calls proceed() again and returns its result.
 */
fun ReceiverStateRef(viewModel: FeaViewModel): () -> Any? = { viewModel.controller.proceed() }

package app.camera.permission

/**
 * Every call of the returned lambda reads the NTP clock again and returns its time.
 */
fun ReceiverStateRef(viewModel: FeaViewModel): () -> Any? = { viewModel.getNtpDateTime() }

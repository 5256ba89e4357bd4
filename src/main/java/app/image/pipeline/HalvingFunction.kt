package app.image.pipeline

/** Halves a size; returns null once the size is below 2. */
internal object HalvingFunction : (IconLambda) -> IconLambda? {
  override fun invoke(currentSize: IconLambda): IconLambda? {
    val current = currentSize.value
    if (current < 2) return null
    // Integer division rounds down, so 7 gives 3; 1 gives null.
    return IconLambda(current / 2)
  }
}

/*
 * Fallback whose invoke always throws IllegalStateException; its Nothing return type lets it stand
 * in for any value.
 */
package acquisition

internal class MissingRelativePathGenerator  private constructor()  : () -> Nothing  {
    override fun invoke(): Nothing {
        error("CompositionLocal RelativePathGenerator not present")
    }
    
    companion object {
        val Instance = MissingRelativePathGenerator()
    }
}

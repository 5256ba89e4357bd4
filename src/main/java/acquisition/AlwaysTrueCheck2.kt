/*
 * Singleton () -> Boolean check whose invoke also always returns true.
 */
package acquisition

internal class AlwaysTrueCheck2  private constructor()  : () -> Boolean  {
    override fun invoke(): Boolean = true
    
    companion object {
        val Instance = AlwaysTrueCheck2()
    }
}

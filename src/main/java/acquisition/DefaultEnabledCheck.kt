/*
 * Singleton check that always returns true; EnabledCheckHolder starts with it as enabledCheck.
 */
package acquisition

internal class DefaultEnabledCheck  private constructor()  : () -> Boolean  {
    override fun invoke(): Boolean = true
    
    companion object {
        val Instance = DefaultEnabledCheck()
    }
}

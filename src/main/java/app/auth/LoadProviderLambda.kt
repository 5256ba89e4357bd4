package app.auth

class LoadProviderLambda(private val service:FirebaseAuthService) : suspend () -> Any? {

    /**
     * Marks the user info source offline and returns whatever setOnline returns.
     */
    override suspend fun invoke(): Any? = service.userInfoDataSource.setOnline(false)
}

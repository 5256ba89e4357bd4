package content

/** Something that hands out a provider object (ContentUtils implements it). */
interface ProviderSource {
    fun getProvider(): Any?
}

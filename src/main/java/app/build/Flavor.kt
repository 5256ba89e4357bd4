package app.build

/**
 * Build variants; BuildType derives isStable and isOfficial from the chosen constant.
 */
enum class Flavor {
    OFFICIAL,
    FEDERPOL,
    GIUFFRE,
    PROTOS,
    SURVEYTECH,
    CAMCOMRF,
    ZURICH;

    companion object {
        /**
         * The flavor this build was made for.
         */
        val current: Flavor get() = auth.AuthModuleProvider.buildType.flavor
    }
}

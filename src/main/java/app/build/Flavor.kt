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
    ZURICH
}

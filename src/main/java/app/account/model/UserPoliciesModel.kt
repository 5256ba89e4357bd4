package app.account.model

/**
 * Wrapper class holding a list of polymorphic [Policy] objects
 * @param policies List of polymorphic [Policy] objects (see [Policy.Unsupported])
 */
data class UserPoliciesModel(val policies: ArrayList<Policy>)

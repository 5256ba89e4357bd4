package app.account.model

/**
 * Wrapper class for access policies.
 */
sealed class Policy {

    /**
     * Abstract interface of a policy
     */
    abstract val effect: PolicyEffect
    /**
     * Checks test membership with contains, so duplicate actions change nothing and an empty list
     * grants nothing.
     */
    abstract val actions: ArrayList<PolicyAction>

    /**
     * Wrapper class for the enumerable effect types an api policy can have
     */
    enum class PolicyEffect {
        // The checks act only on Allow. A Deny entry grants nothing and does not cancel an Allow
        // on another entry.
        Allow,
        Deny
    }

    /**
     * Wrapper class for the enumerable action types an api policy can have
     */
    enum class PolicyAction {
        /**
         * In PolicyChecks, List gates ObbeVio listing and Report gates certification reports.
         */
        List,
        Create,
        Read,
        Update,
        Delete,
        Report
    }

    /**
     * Generic policy with raw conditions, for policy types without a dedicated class.
     */
    data class Unsupported(
        val conditions: Map<String,String>,
        override val effect: PolicyEffect,
        override val actions: ArrayList<PolicyAction>,
    ): Policy()

    /**
     * Workspace certification policy
     */
    data class WorkspaceCertificationPolicy(
        val workspaceToken: String,
        override val effect: PolicyEffect,
        override val actions: ArrayList<PolicyAction>,
    ): Policy()

    /**
     * User workspace certification policy
     */
    data class UserWorkspaceCertificationPolicy(
        val workspaceToken: String,
        override val effect: PolicyEffect,
        override val actions: ArrayList<PolicyAction>,
    ): Policy()

    /**
     * Workspace ObbeVio policy
     */
    data class WorkspaceObbeVioPolicy(
        val workspaceToken: String,
        override val effect: PolicyEffect,
        override val actions: ArrayList<PolicyAction>,
    ): Policy()

    /**
     * User workspace ObbeVio policy
     */
    data class UserWorkspaceObbeVioPolicy(
        val workspaceToken: String,
        override val effect: PolicyEffect,
        override val actions: ArrayList<PolicyAction>,
    ): Policy()
}

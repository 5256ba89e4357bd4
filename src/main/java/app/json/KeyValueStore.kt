package app.json

/** Key-value storage. */
interface KeyValueStore
{
    /** @return The value of [key] if it exists, else null. */
    operator fun get(key: String): String?

    /** Set the value of [key] in the store. */
    fun putString(key: String, value: String): Boolean

    /** Set the value of [key] in the store. */
    fun putInt(value: Int, key: String): Boolean

    /** @return The value of [key] in the store if it exists, else [default]. */
    fun getInt(default: Int, key: String): Int

    /** Remove the store entry that has the passed in [key]. */
    fun remove(key: String): Boolean
}

/*
 * A single shared instance holds the current Person; getUserPerson reads the same field, and Java
 * callers reach the instance through session().
 */
package common

/**
 * The signed-in person while the app runs; the splash screen restores it from the stored session.
 */
class UserSession {
    var person: Person? = null

    fun getUserPerson(): Person? = person

    companion object {
        val instance = UserSession()

        @JvmName("session")
        fun getInstance() = instance
    }
}

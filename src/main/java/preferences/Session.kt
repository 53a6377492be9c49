/*
 * The stored sign-in: a token and, optionally, the signed-in person.
 */
package preferences

import common.Person

data class Session(
    val token: String,
    val person: Person? = null,
)

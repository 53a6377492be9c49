/*
 * Contact name, email and phone, each optional and null by default.
 */
package common

data class TertiaryGroup(
    val name: String? = null,
    val email: String? = null,
    val phone: String? = null,
)

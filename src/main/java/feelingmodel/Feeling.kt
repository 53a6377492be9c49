/*
 * A feeling entry: its id, plus an optional type and creation time as text.
 */
package feelingmodel

data class Feeling(
    val id: Int,
    val type: String?,
    val createdAt: String?,
)

/*
 * A radio entry whose url defaults to resource when it is not given.
 */
package homedata

data class RadioEntity(
    val id: Int = 0,
    val title: String?,
    val image: String?,
    val resource: String?,
    val url: String? = resource,
)

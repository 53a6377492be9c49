/*
 * A chosen sub-group: an optional name and an optional OneSignal app id.
 */
package preferences

data class SubGroup(
    val name: String? = null,
    val onesignalAppId: String? = null,
)

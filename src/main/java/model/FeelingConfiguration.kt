package model

/** The person's feeling notification settings; intervals in days or notifications. */
data class FeelingConfiguration(
    val createdAt: Long?,
    val notificationSendingEnabled: Boolean?,
    val interventionNotificationFrequency: Int?,
    val blacklistAfter: Int?,
    val recoveryMessageAfter: Int?,
)

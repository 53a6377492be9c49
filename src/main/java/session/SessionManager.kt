package session

/** The running session under the name some screens use. */
typealias SessionManager = common.UserSession

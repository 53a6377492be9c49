/*
 * A key and value pair carried by a menu shortcut.
 */
package menuaction

data class QueryParameter(val key: String, val value: String)

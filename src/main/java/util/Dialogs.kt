/*
 * Dialogs is another name for utils.DialogUtils; both refer to one object.
 */
package util

typealias Dialogs = utils.DialogUtils

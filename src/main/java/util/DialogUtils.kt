/*
 * Util-package name for utils.DialogUtils; both refer to the same object.
 */
package util

typealias DialogUtils = utils.DialogUtils

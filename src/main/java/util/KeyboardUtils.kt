/*
 * Util-package name for utils.KeyboardUtils; both refer to the same object.
 */
package util

typealias KeyboardUtils = utils.KeyboardUtils

/*
 * Util-package name for utils.SnackbarUtils; both refer to the same object.
 */
package util

typealias SnackbarUtils = utils.SnackbarUtils

/*
 * Util-package name for utils.FileUtils; both refer to the same object.
 */
package util

typealias FileUtils = utils.FileUtils

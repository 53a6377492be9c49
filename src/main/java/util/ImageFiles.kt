/*
 * ImageFiles is another name for utils.FileUtils; both refer to the same object.
 */
package util

typealias ImageFiles = utils.FileUtils

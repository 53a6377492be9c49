/*
 * Exposes utils.SnackbarUtils under the feedback package.
 */
package feedback

typealias SnackbarUtils = utils.SnackbarUtils

/*
 * Lets this package use dialog.StepHelper under the same name.
 */
package dialogs

typealias StepHelper = dialog.StepHelper

/*
 * Lets states-package code use uistate.Resource under the name Resource.
 */
package states

typealias Resource<T> = uistate.Resource<T>

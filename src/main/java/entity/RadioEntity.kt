/*
 * Lets code in package entity use homedata's RadioEntity under the same name.
 */
package entity

typealias RadioEntity = homedata.RadioEntity

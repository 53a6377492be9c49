/*
 * Carries one navigation request from the profile menu to its screen; the enum lists the three
 * targets.
 */
package br.com.velrerix.presentation.profile

/** Where the profile menu goes next; [action] is the menu item for EXECUTE_MENU_ACTION. */
data class ProfileNavigation(val options: ProfileNavigationOptions, val action: Any? = null)

enum class ProfileNavigationOptions { EXECUTE_MENU_ACTION, EDIT_PROFILE, PHOTO_PICKER }

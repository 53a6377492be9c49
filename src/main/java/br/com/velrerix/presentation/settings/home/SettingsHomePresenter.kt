/*
 * Declares SettingsHomePresenter, a plain class taking one constructor parameter.
 */
package br.com.velrerix.presentation.settings.home

class SettingsHomePresenter(
    repository: Any,
)

/*
 * Holds only a constructor taking an anonymous-info flag and a repository.
 */
package br.com.velrerix.presentation.live.detail.askforprayer

class LiveDetailAskForPrayerViewModel(
    showAnonymousInfo: Boolean,
    repository: Any,
)

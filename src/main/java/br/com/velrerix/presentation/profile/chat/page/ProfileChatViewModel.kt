/*
 * Declares ProfileChatViewModel, a plain class taking one constructor parameter.
 */
package br.com.velrerix.presentation.profile.chat.page

class ProfileChatViewModel(
    rooms: Any,
)

package br.com.velrerix.presentation.base.extensions

import com.onesignal.user.IUserManager

fun IUserManager.updateLanguage(language: String) = setLanguage(language)

package br.com.velrerix.presentation.profile.home.page

import androidx.appcompat.app.AppCompatActivity

/** The profile edit screen (its content is not part of this project yet). */
class ProfileHomeActivity : AppCompatActivity()

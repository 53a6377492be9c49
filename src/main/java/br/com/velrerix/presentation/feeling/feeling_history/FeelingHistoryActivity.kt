package br.com.velrerix.presentation.feeling.feeling_history

import androidx.appcompat.app.AppCompatActivity

/** The feeling history screen's host (its content is not part of this project yet). */
class FeelingHistoryActivity : AppCompatActivity()

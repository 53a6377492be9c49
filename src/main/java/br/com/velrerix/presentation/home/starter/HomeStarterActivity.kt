package br.com.velrerix.presentation.home.starter

import androidx.appcompat.app.AppCompatActivity

class HomeStarterActivity : AppCompatActivity()

package br.com.velrerix.presentation.live

class LiveChannelUI

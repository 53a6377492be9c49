package br.com.velrerix.presentation.paymentnew.fragments

import viewmodels.ViewModelOwner

class PaymentViewModelParameters(val owner: ViewModelOwner? = null)

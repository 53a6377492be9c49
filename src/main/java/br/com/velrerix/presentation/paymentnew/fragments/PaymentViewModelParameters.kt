package br.com.velrerix.presentation.paymentnew.fragments

import payment.PaymentData

class PaymentViewModelParameters(val data: PaymentData)

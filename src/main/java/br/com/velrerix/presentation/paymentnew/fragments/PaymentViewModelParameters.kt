package br.com.velrerix.presentation.paymentnew.fragments

class PaymentViewModelParameters

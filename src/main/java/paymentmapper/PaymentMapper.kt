/*
 * A class that takes a PaymentErrorMapper in its constructor and defines no members.
 */
package paymentmapper

import paymenterrormapper.PaymentErrorMapper

class PaymentMapper(
    errorMapper: PaymentErrorMapper,
)

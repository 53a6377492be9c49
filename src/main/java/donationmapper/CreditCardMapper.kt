/*
 * Declares an empty class with no members or constructor parameters.
 */
package donationmapper

class CreditCardMapper

/*
 * Lets code in bindingdelegate refer to viewbinding.ViewBindingFactory by the short name.
 */
package bindingdelegate

typealias ViewBindingFactory = viewbinding.ViewBindingFactory

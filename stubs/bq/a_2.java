// Stand-in for the payment SDK's key supplier; not the SDK.
package bq;

public record a_2(Object configuration) {
}

// Stand-in for the payment SDK's core common module; not the SDK.
package ko;

public final class a_2 {
}

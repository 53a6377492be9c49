// Stand-in for the payment SDK's coroutine-context module; not the SDK.
package ko;

public final class d_2 {
}

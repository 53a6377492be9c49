// Stand-in for the payment SDK's logger; not the SDK.
package ho;

public record c_2(boolean enabled) {
}

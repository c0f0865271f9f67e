/*
 * Declares no members, so implementing it adds no methods or state.
 */
package app.dispatch;

public interface EventMarker {
}

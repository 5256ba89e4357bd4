/*
 * Empty marker type that BaseActivity casts the generated activity component to.
 */
package app.navigation;

public interface ComponentMarker {
}

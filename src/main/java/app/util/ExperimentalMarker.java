/*
 * Memberless annotation; lacking @Retention, it is not visible to runtime reflection.
 */
package app.util;

public @interface ExperimentalMarker {

}

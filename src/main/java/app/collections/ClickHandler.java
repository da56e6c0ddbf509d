/*
 * Empty abstract base of ReadOnlyBase.
 */
package app.collections;

public abstract class ClickHandler {
}

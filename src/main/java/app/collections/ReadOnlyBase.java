/*
 * Abstract subtype of ClickHandler that adds no members.
 */
package app.collections;

public abstract class ReadOnlyBase extends ClickHandler {
}

/*
 * Iterator states that RingBufferIterator switches on.
 */
package app.collections;

public enum IterState {
  Ready,
  NotReady,
  Done,
  Failed
}

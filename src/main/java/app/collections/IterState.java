/*
 * Iterator states; RingBufferIterator switches on their ordinals, so order matters.
 */
package app.collections;

public enum IterState {
  Ready,
  NotReady,
  Done,
  Failed
}

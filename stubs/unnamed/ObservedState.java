/* Stand-in for a bundled library's state observed through androidx.lifecycle.Observer. */
package unnamed;

public final class ObservedState implements ChangeSubject {
}

/* Stand-in for a bundled library's value observed through androidx.lifecycle.Observer. */
package unnamed;

public final class ObservedNode implements ChangeSubject {
}

/* Stand-in for the value an androidx.lifecycle.Observer is handed. */
package unnamed;

public interface ChangeSubject {
}

/* Stand-in for androidx.webkit.ScriptHandler. */
package unnamed;

public interface ScriptRegistration {
}

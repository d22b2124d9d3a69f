/* Stand-in for the bundled library request options that CacheLoadContinuation passes on. */
package unnamed;

public class RequestOptions {
}

/* Stand-in for the bundled library request that CacheLoadContinuation passes on. */
package unnamed;

public class Request {
}

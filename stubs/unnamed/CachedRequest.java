/* Stand-in for a bundled library's request that holds its finished result. */
package unnamed;

public final class CachedRequest {
    public Object result;
}

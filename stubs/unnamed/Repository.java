/* Stand-in for the bundled library repository that CacheLoadContinuation and RetryFetchContinuation run against. */
package unnamed;

public class Repository {
    public static RepositorySource sourceOf(Repository owner) {
        return null;
    }
}

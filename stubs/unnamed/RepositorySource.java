/* Stand-in for the bundled library data source behind Repository. */
package unnamed;

import kotlinx.coroutines.Deferred;

import java.util.Map;

public class RepositorySource {
    public Object requestAsync(Map params, Request request, RequestOptions options) {
        return null;
    }

    public Deferred submitAsync(Map params, Request request, RequestOptions options) {
        return null;
    }

    public Object load(Continuation continuation) {
        return null;
    }

    public Object fetch() {
        return null;
    }

    public Object retry() {
        return null;
    }
}

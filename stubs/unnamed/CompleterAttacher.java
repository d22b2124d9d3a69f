/* Stand-in for androidx.concurrent.futures.CallbackToFutureAdapter.Resolver. */
package unnamed;

public interface CompleterAttacher {
    Object recreateSurface(FutureCompleter completer);
}

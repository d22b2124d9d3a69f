/*
 * A resolvable future that, while pending, describes itself with the tag of its owner's completer.
 */
package unnamed;

import androidx.concurrent.futures.AbstractResolvableFuture;

public final class CompleterFuture extends AbstractResolvableFuture {
    public final CompleterHolder owner;

    public CompleterFuture(CompleterHolder owner) {
        this.owner = owner;
    }

    @Override
    public final String pendingToString() {
        // When the reference yields null the completer has been collected, and the message
        // replaces the tag.
        FutureCompleter completer = (FutureCompleter) this.owner.completerReference.get();
        return completer == null ? "Completer object has been garbage collected, future will fail soon" : "tag=[" + completer.tag + "]";
    }
}

/* Stand-in for kotlin.collections.AbstractCollection (the collection whose toString CallbackAdapter kind 0 renders). */
package unnamed;

public abstract class BaseCollection {
}

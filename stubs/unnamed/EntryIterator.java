/* Stand-in for Kotlin's iterator over an enum's entries list (a renamed fragment). */
package unnamed;

public final class EntryIterator {
    public final EntryList list;
    public int index;

    public EntryIterator(EntryList list) {
        this.list = list;
    }

    public boolean hasNext() {
        return index < list.count();
    }

    public Object next() {
        return list.get(index++);
    }
}

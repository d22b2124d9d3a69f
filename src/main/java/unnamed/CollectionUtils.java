/*
 * Small list and collection helpers that return null for empty lists or make new copies.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public abstract class CollectionUtils {
    /**
     * A null result is ambiguous: the list is empty, or its first element is null.
     */
    public static <T> T firstOrNull(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The last index is size - 1; for a list of 3 it reads index 2.
     */
    public static <T> T lastOrNull(List<T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public static boolean contains(List<?> list, Object element) {
        return list.contains(element);
    }

    /** The elements in their first-seen order, without repeats. */
    public static <T> Set<T> toSet(Collection<? extends T> elements) {
        return new LinkedHashSet<>(elements);
    }

    /**
     * The result is a new ArrayList, so changes to it do not reach elements.
     */
    public static <T> List<T> copyOf(Collection<? extends T> elements) {
        return new ArrayList<>(elements);
    }
}

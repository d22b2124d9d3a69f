/*
 * Declares a yes-or-no test on an Item, plus one shared DefaultItemFilter constant.
 */
package unnamed;

public interface ItemFilter {
    static final DefaultItemFilter defaultInstance = new DefaultItemFilter();

    boolean accepts(Item item);
}

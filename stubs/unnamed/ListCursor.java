/* Stand-in for the list iterator ListCollectContinuation saves between resumptions. */
package unnamed;

public class ListCursor {
}

/* Stand-in for the result holder SuspendContinuation saves between resumptions. */
package unnamed;

public class ResultHolder {
}

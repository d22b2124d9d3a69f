/* Stand-in for the state SuspendSendContinuation saves between resumptions. */
package unnamed;

public class SendState {
}

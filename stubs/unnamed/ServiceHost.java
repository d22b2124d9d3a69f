/* Stand-in for appcompat's AppCompatDelegateImpl, the host whose context ReceiverRegistrar registers on. */
package unnamed;

import android.content.Context;

public class ServiceHost {
    public Context context;
}

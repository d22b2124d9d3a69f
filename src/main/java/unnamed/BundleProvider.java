/*
 * Supplies an Android Bundle whenever getBundle is called.
 */
package unnamed;

import android.os.Bundle;

public interface BundleProvider {
    Bundle getBundle();
}

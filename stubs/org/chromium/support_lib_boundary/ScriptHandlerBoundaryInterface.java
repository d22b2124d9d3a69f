/* Stand-in for androidx.webkit's boundary interface org.chromium.support_lib_boundary.ScriptHandlerBoundaryInterface. */
package org.chromium.support_lib_boundary;

public interface ScriptHandlerBoundaryInterface {
    void remove();
}

/*
 * Wraps access to the posture and display-feature values of the window sidecar types, so the code
 * runs against library builds that expose them either as public fields or as getter and setter
 * methods. Each accessor tries the direct field first. A missing field surfaces as
 * NoSuchFieldError at run time and switches to reflection, and a reflective failure gives a
 * default value instead of an exception.
 */
package unnamed;

import androidx.window.sidecar.SidecarDeviceState;
import androidx.window.sidecar.SidecarWindowLayoutInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

// Reads and writes sidecar fields, falling back to the accessor methods when the field is missing
public abstract class SidecarAccessors {
    public static int getPosture(SidecarDeviceState sidecarDeviceState) {
        // Fails fast with NullPointerException on a null state.
        sidecarDeviceState.getClass();
        try {
            return sidecarDeviceState.posture;
        } catch (NoSuchFieldError unused) {
            try {
                Object invoke = SidecarDeviceState.class.getMethod("getPosture", new Class[0]).invoke(sidecarDeviceState, new Object[0]);
                invoke.getClass();
                return ((Integer) invoke).intValue();
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException unused2) {
                // Posture is 0 when neither the field nor the method can be read.
                return 0;
            }
        }
    }

    public static int getSafePosture(SidecarDeviceState sidecarDeviceState) {
        sidecarDeviceState.getClass();
        int posture = getPosture(sidecarDeviceState);
        // Values outside 0..4 become 0; for example 5 gives 0 and 3 stays 3.
        return (posture < 0 || posture > 4) ? 0 : posture;
    }

    public static List getDisplayFeatures(SidecarWindowLayoutInfo sidecarWindowLayoutInfo) {
        EmptyListHolder emptyList = EmptyListHolder.INSTANCE;
        sidecarWindowLayoutInfo.getClass();
        List list;
        try {
            list = sidecarWindowLayoutInfo.displayFeatures;
        } catch (NoSuchFieldError unused) {
            try {
                Object invoke = SidecarWindowLayoutInfo.class.getMethod("getDisplayFeatures", new Class[0]).invoke(sidecarWindowLayoutInfo, new Object[0]);
                invoke.getClass();
                // A null return from the method throws NullPointerException at the check above
                // instead of becoming the empty list.
                return (List) invoke;
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException unused2) {
                return emptyList;
            }
        }
        // A null field reads as the empty list.
        return list != null ? list : emptyList;
    }

    public static void setPosture(SidecarDeviceState sidecarDeviceState, int posture) {
        try {
            sidecarDeviceState.posture = posture;
        } catch (NoSuchFieldError unused) {
            try {
                // Failures here are swallowed, which leaves the state unchanged.
                SidecarDeviceState.class.getMethod("setPosture", Integer.TYPE).invoke(sidecarDeviceState, posture);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException unused2) {
            }
        }
    }
}

/*
 * A static pass-through to TypedArray.getType, giving the value type of the attribute at index i.
 */
package unnamed;

import android.content.res.TypedArray;

public abstract class TypedArrayUtils {
    public static int getTypeAt(TypedArray typedArray, int i) {
        return typedArray.getType(i);
    }
}

/*
 * Reports, as an IOException, that writing into a fixed-size byte array ran past its end, and
 * keeps the IndexOutOfBoundsException as the cause; one constructor appends a detail message.
 */
package unnamed;

import java.io.IOException;

public final class FlatBufferOverflowException extends IOException {
    public FlatBufferOverflowException(String message, IndexOutOfBoundsException e) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.: ".concat(message), e);
    }

    public FlatBufferOverflowException(IndexOutOfBoundsException e) {
        super("CodedOutputStream was writing to a flat byte array and ran out of space.", e);
    }
}

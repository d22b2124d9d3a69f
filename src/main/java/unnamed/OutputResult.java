/*
 * Immutable wrapper around a single value, which may be null, with equality, hashing and string
 * form all derived from that value.
 */
package unnamed;

public final class OutputResult {
    public OutputResult(Object result) {
        this.result = result;
    }

    public final Object result;

    @Override
    public final boolean equals(Object obj) {
        // Two results are equal when their wrapped values compare equal under EqualityUtils.areEqual.
        return obj instanceof OutputResult && EqualityUtils.areEqual(this.result, ((OutputResult) obj).result);
    }

    @Override
    public final int hashCode() {
        // A null result hashes to 0; otherwise the value's own hash is used.
        return this.result == null ? 0 : this.result.hashCode();
    }

    @Override
    public final String toString() {
        return "OutputResult(result=" + this.result + ')';
    }
}

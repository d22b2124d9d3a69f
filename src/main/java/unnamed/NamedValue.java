package unnamed;

/** A name and its value: one entry for MapBuilder.of. */
public final class NamedValue {
    public final String name;
    public final Object value;

    public NamedValue(String name, Object value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public final String toString() {
        return "(" + name + ", " + value + ")";
    }
}

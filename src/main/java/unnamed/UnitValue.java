package unnamed;

/** The one "no value" result that callbacks and continuations answer with. */
public final class UnitValue {
    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public final String toString() {
        return "Unit";
    }
}

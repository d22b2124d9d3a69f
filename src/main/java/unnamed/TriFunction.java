package unnamed;

public interface TriFunction extends FunctionMarker {
    Object invoke(Object obj, Object obj2, Object obj3);
}

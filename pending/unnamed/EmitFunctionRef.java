package unnamed;

import kotlin.coroutines.Continuation;

public final class EmitFunctionRef extends r11 implements i11 {
    public static final EmitFunctionRef emitRef;

    static {
        // Shared instance that refers to zv0.emit. Arity 3 matches the three arguments of e.
        emitRef = new EmitFunctionRef(3, zv0.class, "emit",
                "emit(Ljava/lang/Object;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0);
    }

    public EmitFunctionRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object e(Object p1, Object p2, Object p3) {
        // Arguments of the wrong type throw ClassCastException.
        return ((zv0) p1).j(p2, ((Continuation) p3));
    }
}

/*
 * Keeps one TypeSchema per class in a ConcurrentHashMap and builds one on a miss from the adapter
 * that the builder's delegate returns for that class. Concurrent misses for the same class may
 * each build a schema. putIfAbsent makes every caller return whichever schema was stored first,
 * and the extra one is discarded.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class SchemaRegistry {

    public static final SchemaRegistry instance = new SchemaRegistry();
    public final ConcurrentHashMap cache = new ConcurrentHashMap();
    public final MultiAdapter builder = new MultiAdapter(2);

    public final TypeSchema schemaFor(Class type) {
        ConcurrentHashMap schemas = cache;
        Object cached = schemas.get(type);
        if (cached == null) {
            Class newSchema = type;
            MultiAdapter factory = builder;
            factory.getClass();
            ValueKind defaultInstance = Defaults.DEFAULT_KIND;
            if (!Message2.class.isAssignableFrom(newSchema)) {
            }
            Adapter2 messageInfo = ((MessageFactoryDelegate) factory.delegate).getAdapter(newSchema);
            TypeSchema rawMessageSchema;
            // Tests only the bit of value 2, so flags of 3 or 6 take this branch and flags of 5 do
            // not; the RawMessageSchema then wraps the adapter's info directly.
            if ((messageInfo.flags & 2) == 2) {
                ValueKind kind = Defaults.DEFAULT_KIND;
                CameraFactoryImpl nullSchemas = NullSchemas.NONE;
                MessageInstance fieldInfo = messageInfo.info;
                rawMessageSchema = new RawMessageSchema(kind, fieldInfo);
            } else {
                int msgType = messageInfo.type();
                // Example: type() of 2 gives 2 - 1 == 1, so null is passed to ParserImpl.create;
                // any other type, such as 1 or 3, passes NullSchemas.NONE.
                CameraFactoryImpl nullSchemas = (msgType - 1 != 1 ? NullSchemas.NONE : null);
                ValueKind kind = Defaults.DEFAULT_KIND;
                rawMessageSchema = ParserImpl.create(messageInfo, kind, nullSchemas);
            }
            TypeSchema existing = (TypeSchema) schemas.putIfAbsent(type, rawMessageSchema);
            Object previous = existing;
            if (previous != null) {
                return (TypeSchema) previous;
            }
            return rawMessageSchema;
        } else {
            return (TypeSchema) cached;
        }
    }
}

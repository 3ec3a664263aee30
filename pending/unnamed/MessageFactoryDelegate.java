/*
 * Wraps one Object whose runtime type depends on which interface method is called. onResult hands
 * it as a ResponseFrame to the given FrameConsumer, accept sends it as a ParcelablePayload in a
 * binder transaction, writeField writes through it as a ProtoWriter, and supports and getAdapter
 * treat it as a ClassLookup array. Each method casts the delegate, so calling a method that does
 * not match the stored object fails with ClassCastException. The ProtoWriter constructor also
 * registers this instance as the writer's owner.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.internal.BaseGmsClient;

public final class MessageFactoryDelegate implements RegistrationCallback, ClassLookup, ResultListener2 {
    public final Object delegate;

    @Override
    public void onResult(Object obj) {
        ((FrameConsumer) obj).accept((ResponseFrame) this.delegate);
    }

    @Override
    public void accept(Object obj, Object obj2) {
        try {
            BaseGmsClient client = (GmsServiceClient) obj;
            CompletionSource completionSource = (CompletionSource) obj2;
            ServiceStub serviceStub = (ServiceStub) client.getService();
            ParcelablePayload parcelablePayload = (ParcelablePayload) this.delegate;
            Parcel parcelObtain = Parcel.obtain();
            parcelObtain.writeInterfaceToken(serviceStub.descriptor);
            // A null payload is written as a single 0; otherwise a 1 is written and the payload's
            // own contents follow it.
            if (parcelablePayload == null) {
                parcelObtain.writeInt(0);
            } else {
                parcelObtain.writeInt(1);
                parcelablePayload.writeToParcel(parcelObtain, 0);
            }
            try {
                // Transaction code 1 with no reply parcel; flag 1 is Binder's one-way flag, so the
                // call does not wait for the service to handle it.
                serviceStub.binder.transact(1, parcelObtain, null, 1);
            } finally {
                // Recycling in finally returns the parcel to the pool even when transact throws.
                parcelObtain.recycle();
            }
            // The task completes with null as soon as the one-way call has been handed off, not
            // when the service has processed it.
            completionSource.setResult(null);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public void onComplete() {
    }

    public MessageFactoryDelegate(Object obj) {
        this.delegate = obj;
    }

    public void writeField(int i2, Object obj, MessageSchema messageSchema) throws OutputSpaceException {
        ProtoWriter protoWriter = (ProtoWriter) this.delegate;
        MessageValue messageValue = (MessageValue) obj;
        // Wire type 2 marks a length-delimited field: the tag, then the body's byte size from the
        // schema, then the body itself, written back through this instance.
        protoWriter.writeTag(i2, 2);
        protoWriter.writeBytes(messageValue.sizeOf(messageSchema));
        messageSchema.writeTo(messageValue, this);
    }

    @Override
    public boolean supports(Class cls) {
        ClassLookup[] classLookupArr = (ClassLookup[]) this.delegate;
        // Only the first two lookups are consulted, so the array must hold at least two entries.
        for (int i2 = 0; i2 < 2; i2++) {
            if (classLookupArr[i2].supports(cls)) {
                return true;
            }
        }
        return false;
    }

    public MessageFactoryDelegate(ProtoWriter protoWriter) {
        this.delegate = protoWriter;
        protoWriter.owner = this;
    }

    @Override
    public Adapter2 getAdapter(Class cls) {
        ClassLookup[] classLookupArr = (ClassLookup[]) this.delegate;
        for (int i2 = 0; i2 < 2; i2++) {
            ClassLookup classLookup = classLookupArr[i2];
            if (classLookup.supports(cls)) {
                return classLookup.getAdapter(cls);
            }
        }
        // Reached only when neither of the two lookups supports the class.
        Checks.failUnsupported("No factory is available for message type: ".concat(cls.getName()));
        return null;
    }

    // Пробрасывает проверяемое исключение, не объявляя его в сигнатуре.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

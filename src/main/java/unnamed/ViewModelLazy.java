package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import kotlin.Lazy;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

/**
 * A view model got on first use from the store and factory that its producers give (a fragment's
 * by-viewModels lazy). The creation-extras producer is kept for the callers' sake; this lifecycle
 * version creates view models without extras.
 */
public final class ViewModelLazy implements Lazy {
    public final KClass viewModelClass;
    public final Function0 storeProducer;
    public final Function0 factoryProducer;
    public final Function0 extrasProducer;
    private ViewModel cached;

    public ViewModelLazy(KClass viewModelClass, Function0 storeProducer, Function0 factoryProducer, Function0 extrasProducer) {
        this.viewModelClass = viewModelClass;
        this.storeProducer = storeProducer;
        this.factoryProducer = factoryProducer;
        this.extrasProducer = extrasProducer;
    }

    @Override
    public final Object getValue() {
        ViewModel model = cached;
        if (model == null) {
            ViewModelStore store = (ViewModelStore) storeProducer.invoke();
            ViewModelProvider.Factory factory = (ViewModelProvider.Factory) factoryProducer.invoke();
            model = new ViewModelProvider(store, factory).get((Class<ViewModel>) JvmClassMappingKt.getJavaClass(viewModelClass));
            cached = model;
        }
        return model;
    }

    @Override
    public final boolean isInitialized() {
        return cached != null;
    }
}

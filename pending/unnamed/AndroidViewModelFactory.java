/*
 * Builds ViewModel instances by reflection, using an Application passed at construction or,
 * failing that, one found in the creation extras. create2 prefers the stored application, then the
 * value stored in extras.map under applicationKey, and otherwise falls back to
 * AppUtils2.newInstanceOf. createWithApplication gives classes assignable to Storage a constructor
 * call with the Application and hands every other class to AppUtils2.newInstanceOf. create3 works
 * only when the factory was built with a non-null application.
 */
package unnamed;

import android.app.Application;

import java.lang.reflect.InvocationTargetException;

public final class AndroidViewModelFactory extends ModelFactory {
    /**
     * Key that create2 uses to look up the Application in the extras map.
     */
    public static final CameraFactoryImpl applicationKey = new CameraFactoryImpl(19);
    public final Application application;
    public static AndroidViewModelFactory instance;

    public AndroidViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public final ViewModel create3(Class modelClass) {
        Application application = this.application;
        if (application != null) {
            return createWithApplication(modelClass, application);
        }
        // Without a stored application, the only supported route is create2 with extras that carry
        // one.
        Checks.failUnsupported("AndroidViewModelFactory constructed with empty constructor works only with create(modelClass: Class<T>, extras: CreationExtras).");
        return null;
    }

    @Override
    public final ViewModel create2(Class modelClass, CreationExtras extras) {
        // A stored application takes precedence, so any application in the extras is ignored.
        if (this.application != null) {
            return create3(modelClass);
        }
        Application application = (Application) extras.map.get(applicationKey);
        if (application != null) {
            return createWithApplication(modelClass, application);
        }
        // A Storage class cannot be built without an Application, so this fails; any other class
        // is built without one.
        if (Storage.class.isAssignableFrom(modelClass)) {
            Preconditions.failMissingApplication("CreationExtras must have an application by `APPLICATION_KEY`");
            return null;
        }
        return AppUtils2.newInstanceOf(modelClass);
    }

    public final ViewModel createWithApplication(Class modelClass, Application application) {
        ViewModel viewModel;
        // getConstructor finds only a public constructor taking exactly one Application parameter.
        if (Storage.class.isAssignableFrom(modelClass)) {
            try {
                viewModel = (ViewModel) modelClass.getConstructor(Application.class).newInstance(application);
            } catch (NoSuchMethodException e) {
                // Each of the four reflective failures is reported the same way, with the model
                // class and the cause.
                Checks.failRuntime("Cannot create an instance of ", modelClass, e);
                return null;
            } catch (IllegalAccessException e2) {
                Checks.failRuntime("Cannot create an instance of ", modelClass, e2);
                return null;
            } catch (InstantiationException e3) {
                Checks.failRuntime("Cannot create an instance of ", modelClass, e3);
                return null;
            } catch (InvocationTargetException e4) {
                Checks.failRuntime("Cannot create an instance of ", modelClass, e4);
                return null;
            }
            viewModel.getClass();
            return viewModel;
        }
        return AppUtils2.newInstanceOf(modelClass);
    }
}

/*
 * Builds WindowInsetsCompat2 values on a platform WindowInsets.Builder, which starts either empty
 * or seeded from an existing instance. Stable and system inset calls write straight into the
 * platform builder. build wraps the platform result, clears its overridden and root insets, and
 * sets its primary and secondary insets from this builder.
 */
package unnamed;

import android.view.WindowInsets;

public class WindowInsetsCompatBuilder extends BuilderBase {

    public final WindowInsets.Builder builder;

    public WindowInsetsCompatBuilder()
    {
        builder = WindowInsetsApi.newBuilder();
    }

    public WindowInsetsCompatBuilder(WindowInsetsCompat2 windowinsetscompat)
    {
        super(windowinsetscompat);
        WindowInsets windowinsets = windowinsetscompat.toWindowInsets();
        WindowInsets.Builder builder1;
        // A compat instance with no platform insets starts from an empty builder.
        if(windowinsets != null){
            builder1 = WindowInsetsApi.newBuilderFrom(windowinsets);
        }
        else{
            builder1 = WindowInsetsApi.newBuilder();
        }
        builder = builder1;
    }

    @Override
    public WindowInsetsCompat2 build()
    {
        // Runs before builder.build(), so anything it writes into the platform builder is part of
        // the result.
        applyInsetTypes();
        WindowInsetsCompat2 windowinsetscompat = WindowInsetsCompat2.toWindowInsetsCompat(builder.build(), null);
        InsetsImpl impl = windowinsetscompat.mImpl;
        impl.setOverriddenInsets(null);
        impl.setRootInsets(null);
        impl.setPrimaryInsets(primaryInsets);
        impl.setSecondaryInsets(secondaryInsets);
        return windowinsetscompat;
    }

    @Override
    public void applyStableInsets(androidx.core.graphics.Insets insets)
    {
        WindowInsetsApi.setStableInsets(builder, insets.toPlatformInsets());
    }

    @Override
    public void applySystemInsets(androidx.core.graphics.Insets insets)
    {
        WindowInsetsApi.setSystemInsets(builder, insets.toPlatformInsets());
    }
}

package unnamed;

import androidx.activity.result.ActivityResultCallback;

/** A launcher's result callback whose result arrives as onImageImported. */
public interface ActivityResultHandler extends ActivityResultCallback<Object> {
    void onImageImported(Object result);

    @Override
    default void onActivityResult(Object result) {
        onImageImported(result);
    }
}

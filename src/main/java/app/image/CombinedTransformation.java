package app.image;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.Transformation;

/**
 * Applies the given transformations in order, e.g. a center crop and then rounded corners.
 */
public class CombinedTransformation<T> extends MultiTransformation<T> {
    @SafeVarargs
    public CombinedTransformation(@NonNull Transformation<T>... transformations) {
        super(transformations);
    }
}

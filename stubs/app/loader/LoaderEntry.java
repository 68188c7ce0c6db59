// Stands for the private registration entry of Glide's MultiModelLoaderFactory, as the copied
// app.loader.ModelLoaderRegistry reads it: the model class, the data class and the factory.
package app.loader;

import com.bumptech.glide.load.model.ModelLoaderFactory;

/**
 * Stands for the private registration entry of Glide's MultiModelLoaderFactory, as the copied
 * app.loader.ModelLoaderRegistry reads it: the model class, the data class and the factory.
 */
public final class LoaderEntry {
    public final Class modelClass;
    public final Class dataClass;
    public final ModelLoaderFactory factory;

    /**
     * Glide's entry also matches classes by isAssignableFrom; this stub offers no such check.
     */
    public LoaderEntry(Class modelClass, Class dataClass, ModelLoaderFactory factory) {
        this.modelClass = modelClass;
        this.dataClass = dataClass;
        this.factory = factory;
    }
}

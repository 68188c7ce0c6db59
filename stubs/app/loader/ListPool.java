package app.loader;

/**
 * Stands for the package-private loader factory of Glide's MultiModelLoaderFactory, which the
 * copied app.loader.ModelLoaderRegistry keeps in its listPool field; the registry builds its
 * combined loaders itself, so this only keeps the size it was made with.
 */
public final class ListPool {
    public final int size;

    public ListPool(int size) {
        this.size = size;
    }
}

/*
 * Unlike Glide's entry, holds no decoder.
 */
package registry;

/**
 * Stands for the private entry of Glide's ResourceDecoderRegistry, which app.alive.util.IndexedStore
 * walks to list decodable types: the source type an entry accepts and the type it decodes to.
 */
public final class DecoderEntry {
    public final Class sourceType;
    public final Class targetType;

    public DecoderEntry(Class sourceType, Class targetType) {
        this.sourceType = sourceType;
        this.targetType = targetType;
    }
}

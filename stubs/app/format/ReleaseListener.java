package app.format;

/**
 * Stands for the release listener of Glide's engine resources; the merged
 * app.download.RemoteAssetLoader only stores its owner under this type and locks on it.
 */
public interface ReleaseListener {
}

// Stands for the private pooled digest container of Glide's SafeKeyGenerator, which
// app.alive.util.WebViewBridge takes from its pool to hash cache keys.
package digest;

import com.bumptech.glide.util.pool.FactoryPools;
import com.bumptech.glide.util.pool.StateVerifier;

import java.security.MessageDigest;

/**
 * Stands for the private pooled digest container of Glide's SafeKeyGenerator, which
 * app.alive.util.WebViewBridge takes from its pool to hash cache keys.
 */
public final class DigestHolder implements FactoryPools.Poolable {
    public final MessageDigest digest;
    private final StateVerifier verifier = StateVerifier.newInstance();

    public DigestHolder(MessageDigest digest) {
        this.digest = digest;
    }

    @Override
    public StateVerifier getVerifier() {
        return verifier;
    }
}

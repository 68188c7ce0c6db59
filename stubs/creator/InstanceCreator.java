// Stands for the private pool factory of Glide's SafeKeyGenerator, which
// app.alive.util.WebViewBridge gives its digest pool: every object it creates is a DigestHolder
// over a fresh SHA-256 digest.
package creator;

import com.bumptech.glide.util.pool.FactoryPools;

import digest.DigestHolder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stands for the private pool factory of Glide's SafeKeyGenerator, which app.alive.util.WebViewBridge
 * gives its digest pool: every object it creates is a DigestHolder over a fresh SHA-256 digest.
 */
public final class InstanceCreator implements FactoryPools.Factory {
    public final int kind;

    public InstanceCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create() {
        try {
            return new DigestHolder(MessageDigest.getInstance("SHA-256"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}

package app.ipc;

import android.os.IInterface;

/**
 * The binder interface SuggestionServiceProxy speaks for. It declares no calls of its own.
 */
public interface SuggestionService extends IInterface {
}

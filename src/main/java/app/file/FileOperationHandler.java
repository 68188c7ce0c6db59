/*
 * One-method callback interface; onOperationsDone takes no arguments and returns nothing.
 */
package app.file;

/**
 * Told when the Secure Folder service reports that a move or copy has finished.
 */
public interface FileOperationHandler {
    void onOperationsDone();
}

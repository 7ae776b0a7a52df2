/*
 * Receives a result; onResult may throw, and Tasks logs what it throws.
 */
package app.shortcut;

public interface ResultCallback<T> {
    void onResult(T result) throws Exception;
}

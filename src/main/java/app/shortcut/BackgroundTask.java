/*
 * Wraps one AsyncTask so subclasses override plain methods instead of extending AsyncTask: the
 * inner task forwards its pre-execute, background and post-execute calls to them.
 */
package app.shortcut;

import android.os.AsyncTask;

/**
 * An AsyncTask of Objects that hands itself back from execute and can be cancelled, interrupting
 * its work.
 */
public abstract class BackgroundTask {
    private final AsyncTask<Object, Object, Object> task = new AsyncTask<Object, Object, Object>() {
        @Override
        protected void onPreExecute() {
            BackgroundTask.this.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            return BackgroundTask.this.doInBackground(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            BackgroundTask.this.onPostExecute(result);
        }
    };

    protected abstract Object doInBackground(Object... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Object result) {
    }

    /**
     * Returns this for chaining; since the wrapped AsyncTask runs at most once, a second execute
     * on the same object throws IllegalStateException.
     */
    public BackgroundTask execute(Object... params) {
        task.execute(params);
        return this;
    }

    public void cancel() {
        // Passing true interrupts the worker thread; a task cancelled before it finishes does not
        // reach onPostExecute.
        task.cancel(true);
    }
}

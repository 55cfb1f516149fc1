package com.pelvolio.sdk.core.util;

import android.os.AsyncTask;

/**
 * The SDK's background task: doInBackground runs off the main thread, onPostExecute back on it.
 */
public abstract class KaolaTask extends AsyncTask<Object, Object, Object> {
}

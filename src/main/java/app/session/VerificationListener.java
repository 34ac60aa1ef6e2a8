package app.session;

import java.io.IOException;

import okhttp3.Response;
import org.json.JSONObject;

/**
 * Each method receives one kind of outcome: a response, an I/O failure or a progress update.
 */
public interface VerificationListener {

    /**
     * Called when a response is received.
     *
     * @param event The received response.
     */
    void onData(final Response event);


    /**
     * Called when an error occurs.
     *
     * @param cause The cause of the error.
     */
    void onError(final IOException cause);
    void onProgress(final JSONObject jsonObject, final long amount, final long speed);

}

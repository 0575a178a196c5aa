/*
 * uploadFile is the one working operation: its overloads meet in the six-argument one, which reads
 * the whole file, PUTs it to endpoint/public/key on a cached thread pool and calls back from that
 * thread.
 */
package com.amplifyframework.storage.s3;

import android.content.Context;

import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageAccessLevel;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.StoragePlugin;
import com.amplifyframework.storage.operation.StorageDownloadFileOperation;
import com.amplifyframework.storage.operation.StorageGetUrlOperation;
import com.amplifyframework.storage.operation.StorageListOperation;
import com.amplifyframework.storage.operation.StorageRemoveOperation;
import com.amplifyframework.storage.operation.StorageUploadFileOperation;
import com.amplifyframework.storage.operation.StorageUploadInputStreamOperation;
import com.amplifyframework.storage.options.StorageDownloadFileOptions;
import com.amplifyframework.storage.options.StorageGetUrlOptions;
import com.amplifyframework.storage.options.StorageListOptions;
import com.amplifyframework.storage.options.StorageRemoveOptions;
import com.amplifyframework.storage.options.StorageUploadFileOptions;
import com.amplifyframework.storage.options.StorageUploadInputStreamOptions;
import com.amplifyframework.storage.result.StorageDownloadFileResult;
import com.amplifyframework.storage.result.StorageGetUrlResult;
import com.amplifyframework.storage.result.StorageListResult;
import com.amplifyframework.storage.result.StorageRemoveResult;
import com.amplifyframework.storage.result.StorageTransferProgress;
import com.amplifyframework.storage.result.StorageUploadFileResult;
import com.amplifyframework.storage.result.StorageUploadInputStreamResult;

import org.json.JSONObject;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for Amplify's AWSS3StoragePlugin (aws-storage-s3, not served here; plugin key
 * "awsS3StoragePlugin"): uploadFile PUTs the file to the bucket stand-in of the local backend (the
 * plugin's "endpoint" in amplifyconfiguration.json) under "public/&lt;key&gt;", as the guest access
 * level stores it, and answers with the key. The other storage calls are not made by the app.
 */
public final class AWSS3StoragePlugin extends StoragePlugin<Void> {
    private final ExecutorService exec = Executors.newCachedThreadPool();
    private String endpoint;

    @Override
    public String getPluginKey() { return "awsS3StoragePlugin"; }

    @Override
    public void configure(JSONObject config, Context context) throws StorageException {
        // Only an endpoint URL is read, while Amplify's plugin takes the bucket and region from
        // this block.
        endpoint = config == null ? null : config.optString("endpoint", null);
        if (endpoint == null) throw new StorageException("The storage configuration has no endpoint", "Add awsS3StoragePlugin.endpoint");
    }

    @Override
    public Void getEscapeHatch() { return null; }

    @Override
    public String getVersion() { return "1.35.1-stand-in"; }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return uploadFile(key, local, StorageUploadFileOptions.defaultInstance(), p -> { }, onSuccess, onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, StorageUploadFileOptions options, Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        return uploadFile(key, local, options, p -> { }, onSuccess, onError);
    }

    @Override
    public StorageUploadFileOperation<?> uploadFile(String key, File local, StorageUploadFileOptions options, Consumer<StorageTransferProgress> onProgress,
                                                   Consumer<StorageUploadFileResult> onSuccess, Consumer<StorageException> onError) {
        StorageUploadFileOperation<String> op = new StorageUploadFileOperation<String>(key) {
            private volatile boolean cancelled;

            @Override
            public void start() {
                exec.execute(() -> {
                    try {
                        // Protected and private access levels fail here, while Amplify stores them
                        // under their own prefixes.
                        if (options.getAccessLevel() != null && options.getAccessLevel() != StorageAccessLevel.PUBLIC)
                            throw new StorageException("Only the guest (public) access level is stored by the stand-in", "Use the default options");
                        byte[] bytes = Files.readAllBytes(local.toPath());
                        HttpURLConnection con = (HttpURLConnection) new URL(endpoint + "/public/" + key).openConnection();
                        con.setRequestMethod("PUT");
                        con.setDoOutput(true);
                        con.setFixedLengthStreamingMode(bytes.length);
                        try (OutputStream o = con.getOutputStream()) { o.write(bytes); }
                        if (con.getResponseCode() != 200) throw new StorageException("Upload of " + key + " failed: HTTP " + con.getResponseCode(), "Is the backend stand-in running?");
                        if (cancelled) return;
                        // Progress is reported once, at the end, while Amplify reports it as the
                        // transfer runs.
                        onProgress.accept(new StorageTransferProgress(bytes.length, bytes.length));
                        onSuccess.accept(StorageUploadFileResult.fromKey(key));
                    } catch (StorageException e) {
                        onError.accept(e);
                    } catch (Exception e) {
                        onError.accept(new StorageException("Upload of " + key + " failed", e, "Is the backend stand-in running?"));
                    }
                });
            }

            @Override
            public void pause() { }

            @Override
            public void resume() { }

            @Override
            public void cancel() { cancelled = true; }
        };
        op.start();
        return op;
    }

    private static StorageException unsupported(String what) {
        return new StorageException(what + " is not offered by the storage stand-in", "The app does not call it");
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
        // This and every call below report an error and return null instead of an operation, while
        // Amplify's plugin performs them.
        onError.accept(unsupported("getUrl"));
        return null;
    }

    @Override
    public StorageGetUrlOperation<?> getUrl(String key, StorageGetUrlOptions options, Consumer<StorageGetUrlResult> onSuccess, Consumer<StorageException> onError) {
        onError.accept(unsupported("getUrl"));
        return null;
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        onError.accept(unsupported("downloadFile"));
        return null;
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options, Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        onError.accept(unsupported("downloadFile"));
        return null;
    }

    @Override
    public StorageDownloadFileOperation<?> downloadFile(String key, File local, StorageDownloadFileOptions options, Consumer<StorageTransferProgress> onProgress,
                                                       Consumer<StorageDownloadFileResult> onSuccess, Consumer<StorageException> onError) {
        onError.accept(unsupported("downloadFile"));
        return null;
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, java.io.InputStream in, Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        onError.accept(unsupported("uploadInputStream"));
        return null;
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, java.io.InputStream in, StorageUploadInputStreamOptions options,
                                                                 Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        onError.accept(unsupported("uploadInputStream"));
        return null;
    }

    @Override
    public StorageUploadInputStreamOperation<?> uploadInputStream(String key, java.io.InputStream in, StorageUploadInputStreamOptions options, Consumer<StorageTransferProgress> onProgress,
                                                                 Consumer<StorageUploadInputStreamResult> onSuccess, Consumer<StorageException> onError) {
        onError.accept(unsupported("uploadInputStream"));
        return null;
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        onError.accept(unsupported("remove"));
        return null;
    }

    @Override
    public StorageRemoveOperation<?> remove(String key, StorageRemoveOptions options, Consumer<StorageRemoveResult> onSuccess, Consumer<StorageException> onError) {
        onError.accept(unsupported("remove"));
        return null;
    }

    @Override
    public StorageListOperation<?> list(String path, Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
        onError.accept(unsupported("list"));
        return null;
    }

    @Override
    public StorageListOperation<?> list(String path, StorageListOptions options, Consumer<StorageListResult> onSuccess, Consumer<StorageException> onError) {
        onError.accept(unsupported("list"));
        return null;
    }
}

/*
 * publishVideo checks its inputs, builds a multipart form with the video and an optional cover,
 * wraps the body to count bytes, and enqueues it on a new OkHttpClient. On OkHttp's callback
 * thread the JSON reply is parsed into a BResponse, and complete() posts the outcome to the main
 * thread. setListener must be called before publishVideo, because progress and completion both
 * call the listener without a null check.
 */
package com.sysania.seeme.net.upVideo.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melmemex.all.baselib.util.rxjavaUtil.BResponse;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a video and its cover to the storage the signature names (one multipart POST, parts
 * "video" and "cover"), tells the listener on the main thread how many bytes went out, and at the
 * end what the storage answered: the video's id and the stored URLs.
 */
public class TXUGCPublish {
    private final Handler main = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    /**
     * The context and customID are accepted but not stored.
     */
    public TXUGCPublish(Context context, String customID) {
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /** Starts the upload; 0 when it started, -1 (and a failed result) when there is no signature or video. */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        // String.valueOf turns a null path into the text "null", which is not a file, so a missing
        // path fails the isFile check instead of throwing.
        File video = new File(String.valueOf(param.videoPath));
        // The signature field is used directly as the upload URL.
        if (param.signature == null || !video.isFile()) {
            // Even this early failure reaches the listener later, through the main-thread handler,
            // not before the method returns.
            complete(-1, "视频文件或签名无效", null);
            return -1;
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("video", video.getName(), RequestBody.create(MediaType.parse("video/mp4"), video));
        // A missing or null cover path is skipped, and the upload then carries only the video.
        File cover = new File(String.valueOf(param.coverPath));
        if (cover.isFile()) {
            form.addFormDataPart("cover", cover.getName(), RequestBody.create(MediaType.parse("image/jpeg"), cover));
        }
        Request request = new Request.Builder().url(param.signature).post(counted(form.build())).build();
        // enqueue returns at once; every later outcome arrives through complete().
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(-1, e.toString(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    // Closes the unread body to release the connection, then reports code and
                    // message joined without a space, for example "500Internal Server Error".
                    response.close();
                    complete(-1, response.code() + response.message(), null);
                    return;
                }
                // The body string can be read only once. A code of 200 maps to retCode 0 and any
                // other code to -1, each with the server's msg.
                BResponse<TXUGCPublishTypeDef.TXPublishResult> answer = new Gson().fromJson(response.body().string(),
                        new TypeToken<BResponse<TXUGCPublishTypeDef.TXPublishResult>>() {}.getType());
                complete(answer.code == 200 ? 0 : -1, answer.msg, answer.data);
            }
        });
        return 0;
    }

    private void complete(int retCode, String descMsg, TXUGCPublishTypeDef.TXPublishResult stored) {
        // With no data a blank result is made, so the listener always gets a non-null object
        // carrying retCode and descMsg.
        final TXUGCPublishTypeDef.TXPublishResult result = stored == null ? new TXUGCPublishTypeDef.TXPublishResult() : stored;
        result.retCode = retCode;
        result.descMsg = descMsg;
        // Posting keeps every listener call on the main thread, whichever thread complete runs on.
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onPublishComplete(result);
            }
        });
    }

    /** The body as it is, counting the bytes written for onPublishProgress. */
    private RequestBody counted(final RequestBody body) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() throws IOException {
                return body.contentLength();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                // Read once before writing; OkHttp bodies report -1 when the length is unknown,
                // and the listener then gets -1 as the total.
                final long total = contentLength();
                // A new sink and counter for each writeTo call, so a repeated write starts
                // counting again from 0.
                BufferedSink out = Okio.buffer(new ForwardingSink(sink) {
                    long sent;

                    @Override
                    public void write(Buffer source, long count) throws IOException {
                        super.write(source, count);
                        // Running total after each chunk: chunks of 8192 and 4096 bytes report
                        // 8192 and then 12288.
                        final long now = sent += count;
                        // One post per chunk, each carrying its own snapshot in now, so progress
                        // arrives in order on the main thread.
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onPublishProgress(now, total);
                            }
                        });
                    }
                });
                body.writeTo(out);
                // Pushes what the Okio buffer still holds into the counting sink; without it the
                // tail of the body could stay unsent and uncounted.
                out.flush();
            }
        };
    }
}

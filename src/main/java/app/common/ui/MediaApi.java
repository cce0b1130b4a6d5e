/*
 * Uploads one local file in two asynchronous steps. uploadFile creates an instance that first
 * observes the STS request. Its onSuccess builds the key and the final address, makes an OSS
 * client with the temporary credentials, and starts the put with itself as completion callback.
 * The address waits in url between the steps, and put outcomes are posted to the main thread
 * through mainHandler.
 */
package app.common.ui;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.utils.OSSUtils;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zq.huolient.beans.AliYunStsInfoBean;

import app.api.ApiClient;
import app.api.ProgressObserver;
import app.net.chat.message.ChatMessage;

import java.io.File;
import java.io.IOException;

/**
 * Uploads a local file to object storage: a temporary STS key comes from the server, the OSS SDK
 * puts the file under a key made from its content, and the callback gets the object's address on
 * the main thread.
 */
public class MediaApi extends ProgressObserver<AliYunStsInfoBean>
        implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    public final Context context;
    public final ChatMessage info;
    public final String path;
    public final ProgressObserver<String> callback;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public String url;

    private MediaApi(Context context, ChatMessage info, String path, ProgressObserver<String> callback) {
        super(context);
        this.context = context;
        this.info = info;
        this.path = path;
        this.callback = callback;
    }

    public static void uploadFile(Context context, ChatMessage info, String path, ProgressObserver<String> callback) {
        ApiClient.fetchAliYunSts(context, new MediaApi(context, info, path, callback));
    }

    @Override
    public void onSuccess(AliYunStsInfoBean sts) {
        String key;
        try {
            File file = new File(path);
            String name = file.getName();
            // The key is the content hash plus the last extension: "clip.mp4" gives hash + ".mp4",
            // "a.tar.gz" gives hash + ".gz", and a name without a dot gives only the hash.
            // Identical files map to the same key.
            key = ChatRoomIdUtils.generateKey(file) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : "");
        } catch (IOException e) {
            // Hashing fails before any client exists, so the error is reported at once and no
            // upload starts.
            callback.onFailure(e, "读取文件失败");
            return;
        }
        Uri endpoint = Uri.parse(sts.getEndpoint());
        // The bucket name prefixed to the endpoint's authority, port included, e.g. bucket "b" and
        // authority "host:80" give "b.host:80".
        String bucketHost = sts.getBucket() + "." + endpoint.getAuthority();
        // OSS's own hosts take the bucket as a subdomain. Any other endpoint (an IP address) is
        // sent the bucket's host name in the Host header, which the SDK requires for it.
        url = endpoint.getScheme() + "://" + (OSSUtils.isOssOriginHost(endpoint.getHost()) ? bucketHost : endpoint.getAuthority()) + "/" + key;
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setIpWithHeader(bucketHost);
        OSS oss = new OSSClient(context, sts.getEndpoint(), new StsTokenProvider(sts.getAk(), sts.getSk(), sts.getToken()), configuration);
        PutObjectRequest request = new PutObjectRequest(sts.getBucket(), key, path);
        request.setProgressCallback(new UploadProgressHandler(null, info));
        oss.asyncPutObject(request, this);
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        callback.onFailure(e, msg);
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // url was set in onSuccess(sts) before the put began, so it holds this object's address
        // here.
        mainHandler.post(() -> callback.onSuccess(url));
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // The client exception is reported when present, otherwise the service exception.
        Exception e = clientException != null ? clientException : serviceException;
        mainHandler.post(() -> callback.onFailure(e, "上传失败"));
    }
}

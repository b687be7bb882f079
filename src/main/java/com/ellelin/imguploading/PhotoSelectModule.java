/*
 * Exposes to React Native a call that takes a JSON array of local image paths and shrinks each
 * image into a JPEG temp file beside the original. It then uploads those temp files to an Alibaba
 * Cloud OSS bucket one at a time. Uploads are chained: each completion callback waits 200 ms on a
 * timer thread, emits an UpdateProgress event, records the object key, and starts the next upload
 * by index into pathList. Counters, lists and the JS callback live in fields that the JS thread
 * and these callback threads share, and they are reset when the last upload of a batch ends. At
 * that point the temp files are deleted and the callback gets a success flag with the array of
 * object keys.
 */
package com.ellelin.imguploading;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The same fields carry one batch's state from the JS call through every upload callback, so a new
 * batch should start only after the previous callback has fired.
 */
public class PhotoSelectModule extends ReactContextBaseJavaModule {

    /**
     * JS callback of the current batch, invoked once when the last upload ends; the early failure
     * paths in toForLocalImg use the callback argument directly.
     */
    private Callback mCallBack;
    /**
     * Uploads finished so far, failures included; since one upload runs at a time, it is also the
     * index of the next path to upload.
     */
    private int finishedNum = 0;
    /**
     * Value reported as conut in each UpdateProgress event, starting at 1; with 3 files the events
     * carry 1, 2 and 3 against a size of 3.
     */
    private int alreadySuccessNum = 1;
    /**
     * Object keys in upload order, one per attempted upload, failed ones included; sent to JS in
     * the final callback.
     */
    private WritableArray callbackImg;
    private WritableArray callbackImg2;
    /**
     * Set by any failed upload so that the batch ends with false.
     */
    private boolean uploadFailed;
    private File needDeleteFile;
    /**
     * Temp JPEG files, deleted when the batch ends or an image fails; set to null after the last
     * upload.
     */
    private List<File> fileList;
    /**
     * Paths of the same temp files, in the same order; the upload chain reads it by finishedNum.
     */
    private List<String> pathList;

    public PhotoSelectModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // Name under which React Native's NativeModules exposes this module to JS.
        return "AndroidPhotoSelect";
    }

    /***
     * 压缩本地相册照片并逐张上传
     **/
    @ReactMethod
    public void toForLocalImg(String str, String aliyunSet, String floderName, Callback callback) {
        // Reset on every call; finishedNum is reset only after the last upload ends.
        alreadySuccessNum = 1;
        uploadFailed = false;
        List<BeanRnComeImgArr> imgs = new ArrayList<>();
        callbackImg = new WritableNativeArray();
        fileList = new ArrayList<>();
        pathList = new ArrayList<>();
        try {
            // A malformed string, or any element missing Url, Souce or State, throws
            // JSONException, and JS gets false with an empty array before any file is made.
            JSONArray jsonArray = new JSONArray(str);
            if (null != jsonArray && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    //遍历jsonArray数组
                    JSONObject obj = jsonArray.getJSONObject(i);
                    BeanRnComeImgArr model = new BeanRnComeImgArr();
                    model.setUrl(obj.getString("Url").replace("file://", ""));
                    model.setSouce(obj.getString("Souce"));
                    model.setState(obj.getBoolean("State"));
                    imgs.add(model);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            callback.invoke(false, callbackImg);
            return;
        }
        // Kept in a field because the OSS callbacks answer the JS call later, on other threads.
        mCallBack = callback;

        String floderPath;
        for (int n = 0; n < imgs.size(); n++) {
            // Rebuilds the parent folder from the path segments. For
            // /storage/emulated/0/DCIM/a.jpg the split starts with an empty segment, so m = 0 adds
            // nothing after the leading slash. Each later segment except the file name gets a
            // trailing slash, giving /storage/emulated/0/DCIM/.
            floderPath = "/";
            String[] split = imgs.get(n).getUrl().split("/");
            for (int m = 0; m < split.length - 1; m++) {
                if (m == 0) {
                    floderPath = floderPath.concat(split[m]);
                } else {
                    floderPath = floderPath.concat(split[m]) + "/";
                }
            }
            long s = System.currentTimeMillis();
            // The temp file sits beside the source image and is named by the current time in
            // milliseconds.
            File f = new File(floderPath, s + ".jpg");

            // inSampleSize 2 halves each dimension, so a 4000 x 3000 photo decodes to 2000 x 1500;
            // RGB_565 stores 2 bytes per pixel with no alpha.
            int SCALE = 2;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = SCALE;
            options.inPreferredConfig = Bitmap.Config.RGB_565;//也可以是ALPHA_8、ARGB_4444、ARGB_8888;
            options.inJustDecodeBounds = false;
            try {
                // decodeFile returns null for a file it cannot decode, and calling compress on
                // null then throws into the catch below.
                Bitmap bitmap = BitmapFactory.decodeFile(imgs.get(n).getUrl(), options);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();//参数如果为100那么就不压缩
                bitmap.compress(Bitmap.CompressFormat.JPEG, 75, baos);
                try (FileOutputStream fos = new FileOutputStream(f)) {
                    fos.write(baos.toByteArray());
                    fos.flush();
                }
                fileList.add(f);
                // pathList gets the same path as f, so the two lists stay index-aligned.
                pathList.add(floderPath + s + ".jpg");
            } catch (Exception e) {
                // An image that cannot be decoded or written ends the call: the temp files made so
                // far are deleted and JS receives false.
                e.printStackTrace();
                f.delete();
                for (File file : fileList) {
                    file.delete();
                }
                callback.invoke(false, callbackImg);
                return;
            }
            // Uploading starts once every image has a temp file, always with the first path.
            if (fileList.size() == imgs.size()) {

                // Only the first upload is started here; each completion callback starts the next
                // one.
                uploadingImg(pathList.get(0), aliyunSet, imgs.size(), n, floderName);
            }
        }
    }

    /**
     * Uploads one temp file and, from its completion callback, the next one, until finishedNum
     * reaches lenth; aliyunSet and floderName pass unchanged to each step.
     */
    public void uploadingImg(String uploadFilePath, String aliyunSet, int lenth, int num, String floderName) {
        Log.i("uploadingImg", "uploadingImg: " + uploadFilePath);
        // Gson maps the aliyunSet JSON onto HeadImgParams for the keys, endpoint and bucket; it is
        // parsed again for every file.
        HeadImgParams headImgParams = new GsonBuilder().create().fromJson(aliyunSet, HeadImgParams.class);

        OSSCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider(headImgParams.getAccessKey(), headImgParams.getSecretKey());

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(90 * 1000); // 连接超时
        conf.setSocketTimeout(90 * 1000); // socket超时
        conf.setMaxConcurrentRequest(50); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数
        OSSLog.enableLog();


        // A new OSS client is built for every upload, with the current activity as its context.
        OSSClient oss = new OSSClient(getCurrentActivity(), headImgParams.getEndPoint(), credentialProvider, conf);
        String bucketName = headImgParams.getBucketName();
        //异步上传，结果在子线程回调
        long s = System.currentTimeMillis();
        // floderName is prefixed as is, so the caller must include any trailing slash: imgs/
        // yields keys such as imgs/<millis>.png.
        String objectKey = floderName + s + ".png";
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);
        put.setCallbackParam(new HashMap<String, String>() {
            {
                put("callbackUrl", "");
                put("callbackBodyType", "application/json");
                put("callbackBody", "{\"mimeType\":\"image/jpeg\",\"filename\"=${object}");
            }
        });

        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                Log.d("PutObject", "currentSize: " + currentSize + " totalSize: " + totalSize);
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                Log.d("success", "onSuccess: okokokokokokokokok___________________________");
                // Counted at once on the OSS callback thread, so finishedNum already points at the
                // next path when the timer task runs.
                finishedNum++;
                // The next step runs 200 ms later on a new Timer thread, which ends with the step.
                Timer delay = new Timer();
                TimerTask timer = new TimerTask() {
                    @Override
                    public void run() {
                        delay.cancel();
                        WritableMap writableMap = new WritableNativeMap();
                        // Both values are sent as strings; size is the number of temp files in the
                        // batch.
                        writableMap.putString("conut", String.valueOf(alreadySuccessNum));
                        writableMap.putString("size", String.valueOf(fileList.size()));
                        sendTransMisson(getReactApplicationContext(), "UpdateProgress", writableMap);

                        alreadySuccessNum = alreadySuccessNum + 1;

                        callbackImg.pushString(objectKey);
                        // After the last upload, temp files are deleted, JS receives all keys with
                        // true, or false if any upload failed, and state is reset for the next call.
                        if (finishedNum == lenth) {

                            for (int i = 0; i < fileList.size(); i++) {
                                if (fileList.get(i).exists()) {
                                    fileList.get(i).delete();
                                }
                            }
                            // Answers with true only when no upload in the batch failed.
                            mCallBack.invoke(!uploadFailed, callbackImg);
                            // Reset so the next batch starts from index 0; toForLocalImg rebuilds
                            // the lists and alreadySuccessNum.
                            finishedNum = 0;
                            fileList = null;
                            pathList = null;
                        } else {

                            // finishedNum now holds the index of the next path to upload.
                            uploadingImg(pathList.get(finishedNum), aliyunSet, lenth, num, floderName);
                        }
                    }
                };
                delay.schedule(timer, 200);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // A failure advances the chain exactly as a success does, and it flags the batch
                // as failed.
                finishedNum++;
                uploadFailed = true;
                Timer delay = new Timer();
                TimerTask timer = new TimerTask() {
                    @Override
                    public void run() {
                        delay.cancel();
                        WritableMap writableMap = new WritableNativeMap();
                        writableMap.putString("conut", String.valueOf(alreadySuccessNum));
                        writableMap.putString("size", String.valueOf(fileList.size()));
                        sendTransMisson(getReactApplicationContext(), "UpdateProgress", writableMap);

                        alreadySuccessNum = alreadySuccessNum + 1;

                        // The key of the failed upload is still recorded, so the array keeps one
                        // key per file in order.
                        callbackImg.pushString(objectKey);
                        if (finishedNum == lenth) {

                            for (int i = 0; i < fileList.size(); i++) {
                                if (fileList.get(i).exists()) {
                                    fileList.get(i).delete();
                                }
                            }
                            // A batch whose last upload fails always answers false.
                            mCallBack.invoke(false, callbackImg);

                            finishedNum = 0;
                            fileList = null;
                            pathList = null;
                        } else {

                            // The remaining files are still uploaded after a failure.
                            uploadingImg(pathList.get(finishedNum), aliyunSet, lenth, num, floderName);
                        }
                    }
                };
                delay.schedule(timer, 200);
            }
        });

    }

    /**
     * 进度回调
     **/
    public void sendTransMisson(ReactContext reactContext,
                                String eventName,
                                @Nullable
                                        WritableMap writableMap) {
        // Emits through RCTDeviceEventEmitter, so JS receives the map from DeviceEventEmitter
        // under eventName.
        reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit(eventName, writableMap);
    }
}

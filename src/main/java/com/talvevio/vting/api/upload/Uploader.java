/*
 * Uploads a list of local files by first asking the platform service for signed URLs and then
 * sending each file to its URL in parallel. The public entry builds one storage key per path and
 * sends the key list on an io thread. It then pairs each returned signed URL with its file path by
 * key and hands the resulting map to a new thread. That thread runs the private upload pass on a
 * three-thread pool, blocks on a latch until every request has ended, and reports once through the
 * listener. The listener is called from background threads, not from the thread that called
 * uploadFiles.
 */
package com.talvevio.vting.api.upload;

import android.util.Log;

import com.base.library.ui.view.L;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.services.PostsService;
import com.talvevio.vting.model.posts.FileInfoModel;
import com.talvevio.vting.model.posts.UploadTokenModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class Uploader {

    /**
     * Each path's file name is whatever follows its last '/'. A path with no '/' makes lastIndexOf
     * return -1, so the whole path becomes the name. Keys and paths share one index in tokenList
     * and filesPath, and the response handler relies on that.
     */
    public static void uploadFiles(final String module,final List<String> filesPath, final onUploadListener uploadListener){
        final List<FileInfoModel> fileInfos = new ArrayList<>();
        final List<UploadTokenModel> tokenList = new ArrayList<>();
        for(int index=0;index<filesPath.size();index++){
            int leng  = filesPath.get(index).lastIndexOf("/");
            String fileName = filesPath.get(index).
                    substring(leng + 1, filesPath.get(index).length());
            FileInfoModel fileInfo = new FileInfoModel();
            fileInfo.fileName = fileName;
            fileInfo.filePath = filesPath.get(index);
            fileInfos.add(fileInfo);
            UploadTokenModel uploadToken = new UploadTokenModel();
            String key = makeFinalUrl(module,fileName);
            // A new key can equal one already in tokenList when two files share a name within one
            // millisecond. In that case a fresh key is built and k = -1 makes the next k++ restart
            // the scan at 0. The loop keeps spinning until currentTimeMillis moves on and the key
            // is unique.
            for(int k=0;k<tokenList.size();k++){
                if(tokenList.get(k).key.equals(key)){
                    key = makeFinalUrl(module,fileName);
                    k = -1;
                }
            }
            uploadToken.key = key;
            uploadToken.method = "PUT";
            tokenList.add(uploadToken);
        }
        APIService.
                createPlatformService()
                .getUploadToken(tokenList)
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<UploadTokenModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<UploadTokenModel> uploadTokenModels) {
                        // Signed URLs are matched to request keys, not to positions, and the index
                        // j of the matching request is also the index of its path. Returned tokens
                        // with no matching key are skipped. Because the map is keyed by path, a
                        // path listed twice keeps only the last URL put.
                        final Map<String,String> maps = new HashMap<String, String>();
                        for(int i=0;i<uploadTokenModels.size();i++){
                            UploadTokenModel params = uploadTokenModels.get(i);
                            for(int j=0;j<tokenList.size();j++){
                               UploadTokenModel tokenModel = tokenList.get(j);
                               if(params.key.equals(tokenModel.key)){
                                   maps.put(filesPath.get(j),params.signedUrl);
                                   break;
                               }
                            }
                        }
                          // The upload pass blocks on a latch, so it runs on its own thread
                          // instead of holding the io thread that delivered this response.
                          new Thread(new Runnable() {
                                          @Override
                                          public void run() {
                                              uploadFiles(maps,uploadListener,tokenList);
                                          }
                                      }).start();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // When the token request fails, the listener fails and no file is sent.
                        uploadListener.onFailed();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     *  根据参数上传文件
     * @param listener 是否成功结果回调
     */
    private static void uploadFiles(final Map<String,String> maps,final onUploadListener listener,
                                    final List<UploadTokenModel> tokens) {
        // count sets the latch size. With an empty map the latch starts at zero, await returns at
        // once, and onSuccess is reported.
        final int count = maps.size();
        //异步多线程上传文件
        final PostsService service = UploadClient.getInstance(VTApplication.getAppContext()).getPostsService();
        Iterator iterator = maps.entrySet().iterator();
        BlockingQueue<Runnable> runnables = new ArrayBlockingQueue<Runnable>(3);
        // At most three uploads run at once and three more wait in the queue. When both are full,
        // CallerRunsPolicy runs the next task on the submitting thread instead of rejecting it.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(3,3, 1, TimeUnit.HOURS, runnables,new ThreadPoolExecutor.CallerRunsPolicy());
        final CountDownLatch latch = new CountDownLatch(count);
        // onError sets this from computation threads, and it is read only after the latch opens,
        // so it is atomic.
        final AtomicBoolean failed = new AtomicBoolean(false);
        long start = System.currentTimeMillis();
        L.e("开始上传");
        while (iterator.hasNext()) {
            final Map.Entry pairs = (Map.Entry) iterator.next();
            // Concatenating with an empty string turns the raw Map.Entry key and value into
            // Strings.
            final String filepath = "" + pairs.getKey();
            final String fileUploadUrl = "" + pairs.getValue();
            ProgressCallback myCallback = new ProgressCallback() {
                @Override
                public void onProgressChangeListener(long readLength, long countLength) {

                }
            };
            final PutFileRequestBody putFileRequestBody = new PutFileRequestBody(VTApplication.getAppContext(),new File(filepath));
            final RequestBody requestBody = putFileRequestBody.getRequestBody(myCallback);
            // retry(3) resubscribes up to three more times before onError is delivered, and
            // observeOn moves the callbacks onto computation threads.
            service.putSingleFile(fileUploadUrl, requestBody).retry(3).subscribeOn(Schedulers.from(threadPoolExecutor)).observeOn(Schedulers.computation())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // A successful response or a final error counts down the latch.
                            latch.countDown();
                            L.e("filepath:" + filepath);
                            L.e("fileurl:" + fileUploadUrl);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("", "postUpload onError: " + e);
                            failed.set(true);
                            latch.countDown();
                        }

                        @Override
                        public void onComplete() {
                            Log.i("", "postUpload onCompleted: ");
                        }
                    });
        }
        L.e("结束上传");
        try {
            // Waits until every file has reported.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // When the wait is interrupted, onFailed is reported here and the method still goes on
            // to shut down the pool and check failed.
            listener.onFailed();
        }
        L.e("upload Time:" + (System.currentTimeMillis() - start));
        // shutdown lets the three core threads end once idle; the one-hour keep-alive does not
        // time out core threads.
        threadPoolExecutor.shutdown();
        // One failed file fails the whole batch, and onFailed carries no detail about which file
        // failed.
        if (failed.get()) {
            listener.onFailed();
            return;
        }
        // The tokens passed here are the request list built in the public method, with the storage
        // keys, not the server's response objects.
        listener.onSuccess(tokens);
    }

    /** 回调接口。 */
    public interface onUploadListener {
        public void onSuccess(List<UploadTokenModel> tokens);

        public void onFailed();
    }

    /**
     * Builds a storage key from the user id, the module, the current millisecond and the file
     * name. For example, id 7, module post, time 1234 and name a.jpg give /7/post/1234/a.jpg.
     */
    private static String makeFinalUrl(String module,String  fileName) {
        return "/"+ VTApplication.getInstance().getUser_2().id + "/"+ module + "/" + System.currentTimeMillis() + "/" +  fileName;
    }

}

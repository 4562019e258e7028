/*
 * Prepares the media for a new post and uploads it. It can apply a voice effect with SoundTouch,
 * convert the recording to MP3 through PostQueue and compress the chosen images with Luban, then
 * ask the platform service for signed PUT URLs and upload the files in parallel. toMP3 and
 * compressImg append to three shared lists in step, so index j of the token list belongs to index
 * j of the file-info list, and uploadToken depends on that pairing. uploadToken copies the token
 * list when it is called, so an entry added after that is not part of the upload. Results and
 * errors go back to the activity through its callbacks.
 */
package com.talvevio.vting.ui.talvevio.presenter;

import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.util.Log;

import com.base.library.ui.view.L;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.lzy.imagepicker.bean.ImageItem;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.services.PostsService;
import com.talvevio.vting.api.upload.ProgressCallback;
import com.talvevio.vting.api.upload.PutFileRequestBody;
import com.talvevio.vting.api.upload.UploadClient;
import com.talvevio.vting.model.posts.FileInfoModel;
import com.talvevio.vting.model.posts.ImageModel;
import com.talvevio.vting.model.posts.UploadTokenModel;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;
import com.talvevio.vting.ui.posts.helper.PostQueue;
import com.talvevio.vting.ui.talvevio.contract.TalvevioPostContract;
import com.talvevio.vting.ui.talvevio.view.TalvevioComposeActivity;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import net.surina.soundtouch.SoundTouch;

import okhttp3.ResponseBody;

import top.zibin.luban.Luban;

public class TalvevioPostPresenter extends TalvevioPostContract.Presenter {

    //上传的文件路径
    private List<String> mFilePathList = new ArrayList<>();
    //文件信息
    private List<FileInfoModel> mFileInfoList = new ArrayList<>();
    /**
     * Holds the upload requests, one per file and in the same order as mFileInfoList: each has the
     * server key from makeFinalUrl and the method PUT.
     */
    private List<UploadTokenModel> mPostUploadTokenModelList = new ArrayList<>();

    private TalvevioComposeActivity mView;

    @Inject
    public TalvevioPostPresenter(TalvevioComposeActivity view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void publish(VtingPostsModel model) {
        // Sends the finished post through the vting service; success calls onPublished, and
        // failure passes the exception message to onError.
        autoDisposable(APIService.createVtingService().post(model), new Observer() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull Object o) {
                mView.onPublished();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void changeVoice(AudioRecorder audioRecorder, String filePath, String outputFilePath, float tempo, float pitch) {
        // convertVoice blocks while SoundTouch processes the file, so it runs on the computation
        // scheduler, and the result comes back on the main thread for the view.
        Observable.<String>create(emitter -> emitter.onNext(convertVoice(filePath, outputFilePath, tempo, pitch)))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String resultSoundTouch) {
                        // convertVoice returns "1" on success and "0" on failure, and it has
                        // already logged the error, so a failure gives the view no callback.
                        if (resultSoundTouch.equals("1")) {
                            mView.onVoiceChanged(outputFilePath);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    @Override
    public void changeVoice(String filePath) {
        // Used when no effect is applied: the original recording path goes straight to the view as
        // the result.
        mView.onVoiceChanged(filePath);
    }

    @Override
    public void toMP3(AudioRecorder audioRecorder,String sourceFilePath,String outputFilePath) {

        //合成一个MP3
        new Thread() {
            @Override
            public void run() {
                // When the conversion succeeds, the MP3 is added to all three lists at the same
                // index, and the view receives its server key. A failure sends PostQueue's message
                // to onError.
                PostQueue.toMP3(sourceFilePath, outputFilePath, new FFmpegExecuteResponseHandler() {
                    @Override
                    public void onSuccess(String message) {

                        mFilePathList.add(outputFilePath);
                        FileInfoModel fileInfo = new FileInfoModel();
                        fileInfo.filePath = outputFilePath;
                        // Keeps the part after the last "/": "/a/b/rec.mp3" gives "rec.mp3". A
                        // path with no slash gives lastIndexOf -1, so the substring starts at 0
                        // and the whole string is kept.
                        fileInfo.fileName = outputFilePath.substring(outputFilePath.lastIndexOf("/") + 1);
                        mFileInfoList.add(fileInfo);
                        L.e("filePath:" + fileInfo.filePath);
                        L.e("fileName:" + fileInfo.fileName);

                        UploadTokenModel uploadTokenModel = new UploadTokenModel();
                        uploadTokenModel.key = makeFinalUrl(fileInfo.fileName);
                        uploadTokenModel.method = "PUT";

                        mPostUploadTokenModelList.add(uploadTokenModel);
                        mView.onMP3Converted(uploadTokenModel.key);
                    }

                    @Override
                    public void onProgress(String message) {

                    }

                    @Override
                    public void onFailure(String message) {
                        mView.onError(message);
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
            }
        }.start();
    }

    @Override
    public void deleteAudioFile(String filePath, String tmpFileName) {
        // Runs only while external storage is mounted; otherwise nothing is deleted.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            int end = filePath.lastIndexOf("/");

            // Keeps the directory with its trailing slash: "/x/y/rec.wav" gives "/x/y/".
            String tmpStr = filePath.substring(0, end + 1);
            File file = new File(tmpStr);
            File[] files = file.listFiles();
            // listFiles returns null when the path is not a readable directory, so the loop is
            // skipped in that case.
            if (files != null) {
                for (File f : files) {
                    // Deletes every file whose name starts with tmpFileName with ".wav" removed:
                    // for "rec.wav" the prefix "rec" removes rec.wav, rec.mp3 and rec_1.wav.
                    if (f.getName().startsWith(tmpFileName.replace(".wav", ""))) {
                        f.delete();
                    }
                }
            }
        }
    }

    @Override
    public void compressImg(final ArrayList<ImageItem> images) {
        // 原始, 直接上传.
        if (images.size() == 0) {
            // With no images, tokens are requested at once for whatever is already queued, such as
            // a converted MP3.
            uploadToken();
        } else {
            List<String> pathList = new ArrayList<>();
            for (int i = 0; i < images.size(); i++) {
                pathList.add(images.get(i).path);
            }
            // Compression runs on the io scheduler and the results come back on the main thread.
            // ignoreBy(512) sets Luban's size threshold below which an image is passed through
            // without compression.
            Flowable.just(pathList)
                    .observeOn(Schedulers.io())
                    .map(new Function<List<String>, List<File>>() {
                        @Override
                        public List<File> apply(@NonNull List<String> list) throws Exception {

                            return Luban.with(mView)
                                    .ignoreBy(512)
                                    .load(list)
                                    .get();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(@NonNull List<File> files) throws Exception {

                            // Each compressed file is added to all three lists in the same order,
                            // and the image URL is reused as the token key, so the post's image
                            // entries point to the same paths the files are uploaded to.
                            List<ImageModel> imagesNew = new ArrayList<>();
                            for (int i = 0; i < files.size(); i++) {
                                FileInfoModel fileInfo = new FileInfoModel();
                                fileInfo.fileName = files.get(i).getName();
                                fileInfo.filePath = files.get(i).getAbsolutePath();
                                mFilePathList.add(files.get(i).getAbsolutePath());
                                mFileInfoList.add(fileInfo);

                                // Width and height come from the compressed file, not the
                                // original, so they match what is uploaded.
                                int[] size = getImageWidthAndHeight(fileInfo.filePath);
                                ImageModel image = new ImageModel();
                                image.url = makeFinalUrl(fileInfo.fileName);
                                image.width = size[0];
                                image.height = size[1];
                                imagesNew.add(image);

                                UploadTokenModel uploadTokenModel = new UploadTokenModel();
                                uploadTokenModel.key = image.url;
                                uploadTokenModel.method = "PUT";

                                mPostUploadTokenModelList.add(uploadTokenModel);
                            }
                            // Tokens are requested first, so the snapshot in uploadToken includes
                            // every image just added; the view then receives the image models for
                            // the post body.
                            uploadToken(); // 上传
                            mView.onCompressed(imagesNew);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(@NonNull Throwable e) throws Exception {
                            // A compression error is only logged; neither the upload nor any view
                            // callback follows it.
                            L.e("compressImg error: " + e);
                        }
                    });
        }
    }


    /**
     * Sends a copy of the queued upload requests, so changes to the shared list during the call do
     * not affect the matching below. The server returns each key with a signed URL.
     */
    public void uploadToken() {
        final List<UploadTokenModel> postList = new ArrayList<>();
        postList.addAll(mPostUploadTokenModelList);
        autoDisposable(APIService.createPlatformService().getUploadToken(postList), new Observer<List<UploadTokenModel>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<UploadTokenModel> value) {

                final Map<String, String> fileUrlMap = new HashMap<String, String>();
                for (int i = 0; i < value.size(); i++) {
                    UploadTokenModel tokenData = value.get(i);
                    // Matches by key and uses the request's index to pick the file, which relies
                    // on the parallel list order. For example, with requests [audio, image], a
                    // response for the image key stops at j = 1 and maps
                    // mFileInfoList.get(1).filePath to its signed URL. Response keys with no match
                    // are dropped.
                    for (int j = 0; j < postList.size(); j++) {
                        UploadTokenModel tokenList = postList.get(j);
                        if (tokenData.key.equals(tokenList.key)) {
                            fileUrlMap.put(mFileInfoList.get(j).filePath, tokenData.signedUrl);
                            break;
                        }
                    }
                }

                // uploadFiles blocks on a latch until every file is done, so it gets its own
                // thread instead of the callback thread.
                new Thread() {
                    @Override
                    public void run() {
                        uploadFiles(fileUrlMap);
                    }
                }.start();
            }

            @Override
            public void onError(Throwable e) {
                mView.onError(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * PUTs each file to its signed URL, at most three at a time. It blocks until every upload has
     * reached onNext or onError, then tells the view: finished, or an error if any file failed.
     */
    private void uploadFiles(final Map<String, String> fileUrlMap) {

        // The latch count equals the number of files; with an empty map it starts at zero, await
        // returns at once, and the view gets onFinishedUpload.
        int fileCount = fileUrlMap.size();
        PostsService postsService = UploadClient.getInstance(VTApplication.getAppContext()).getPostsService();

        Iterator<Map.Entry<String, String>> it = fileUrlMap.entrySet().iterator();

        //核心线程池大小
        final int mCorePoolSize = 3;
        //最大线程池大小
        final int mMaxPoolSize = 3;
        //线程池最大寿命
        final int mKeepAliveTime = 1;
        //时间单位
        TimeUnit mTimeUnit = TimeUnit.HOURS;
        //线程等待队列
        ArrayBlockingQueue<Runnable> mWorkQueue;
        //线程池
        ThreadPoolExecutor mThreadPool;

        // Three threads with a queue of three. When all threads are busy and the queue is full,
        // CallerRunsPolicy makes this loop's own thread run the next subscription, which slows
        // down submission.
        mWorkQueue = new ArrayBlockingQueue<>(mCorePoolSize);
        mThreadPool = new ThreadPoolExecutor(mCorePoolSize, mMaxPoolSize, mKeepAliveTime, mTimeUnit, mWorkQueue, new ThreadPoolExecutor.CallerRunsPolicy());

        final CountDownLatch finishedLatch = new CountDownLatch(fileCount);
        final AtomicBoolean failed = new AtomicBoolean(false);

        final long now = System.currentTimeMillis();
        L.e("开始上传");
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            final String filepath = entry.getKey() + "";
            final String fileurl = entry.getValue() + "";

            ProgressCallback callBack = new ProgressCallback() {
                @Override
                public void onProgressChangeListener(long progress, long total) {

                }
            };

            PutFileRequestBody body = new PutFileRequestBody(VTApplication.getAppContext(), new File(filepath));
            // retry(3) subscribes again up to three more times, so each file gets at most four
            // attempts before onError. The subscription runs on the pool and the callbacks run on
            // the computation scheduler.
            postsService.putSingleFile(fileurl, body.getRequestBody(callBack))
                    .retry(3)
                    .subscribeOn(Schedulers.from(mThreadPool))
                    .observeOn(Schedulers.computation())
                    .subscribe(new Observer<ResponseBody>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // The latch moves on success here and on failure in onError.
                            finishedLatch.countDown();

                            L.e("filepath:" + filepath);
                            L.e("fileurl:" + fileurl);
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("", "postUpload onError: " + e);
                            // The flag is set before the countdown, so the thread waiting on the
                            // latch sees it once await returns.
                            failed.set(true);
                            finishedLatch.countDown();
                        }

                        @Override
                        public void onComplete() {
                            Log.i("", "postUpload onCompleted: ");
                        }
                    });
        }
        L.e("结束上传");
        try {
            // After an interrupt the code goes on without waiting, and uploads still running are
            // not counted toward the result.
            finishedLatch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        L.e("upload Time:" + (System.currentTimeMillis() - now));
        // shutdown accepts no new tasks but lets running ones finish, and the pool's threads end
        // after that.
        mThreadPool.shutdown();
        // A file that did not arrive fails the post instead of publishing it without that file.
        if (failed.get()) {
            mView.onError(mView.getString(R.string.mine_upload_error));
            return;
        }
        mView.onFinishedUpload();
    }

    /**
     * 用 SoundTouch 改变声音, 成功返回 "1", 失败返回 "0"
     * outputFilePath 变换后输出的音频路径
     */
    private String convertVoice(final String filePath, final String outputFilePath, float tempo, float pitch) {
        // Tempo scales speed, and pitch shifts by semitones. processFile returns 0 on success, and
        // any other value turns the result into "0" and logs SoundTouch's error text.
        String resultSoundTouch = "1";
        SoundTouch soundTouch = new SoundTouch();
        soundTouch.setTempo(tempo);
        soundTouch.setPitchSemiTones(pitch);

        int result = soundTouch.processFile(filePath, outputFilePath);
        if (result != 0) {
            resultSoundTouch = "0";
            L.e(SoundTouch.getErrorString());
        }
        return resultSoundTouch;
    }

    /**
     * 得到上传服务器的路径
     */
    public String makeFinalUrl(String fileName) {
        // Builds "/<user id>/vtingPosts/<current millis>/<fileName>"; for "rec.mp3" this gives
        // something like "/42/vtingPosts/<millis>/rec.mp3". The clock is read on each call, so
        // files with the same name get different keys unless the calls fall in the same
        // millisecond.
        String finalUrl = "/" + VTApplication.getInstance().getUser_2().id
                + "/vtingPosts/" + System.currentTimeMillis() + "/" + fileName;
        return finalUrl;
    }


    /**
     * 得到图片宽和高
     */
    private int[] getImageWidthAndHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;//只返回宽和高
        BitmapFactory.decodeFile(path, options);

        // If the file cannot be decoded, BitmapFactory sets both values to -1, and those go into
        // the image model as they are.
        return new int[]{options.outWidth, options.outHeight};
    }

}

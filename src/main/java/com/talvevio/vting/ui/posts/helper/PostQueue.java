/*
 * Uploads and publishes a post. The optional audio file and each image get a server key, the
 * images are compressed, signed upload URLs are requested for all files, each file is PUT to its
 * URL, and finally the PostsModel is sent to the posts service. A PostModelWrapper carries the
 * model, the token requests and the file list through these steps. Its two lists are filled in the
 * same order, so index j in one matches index j in the other. A shared progress field climbs from
 * 0 to 100 and is reported to one listener. The running chain is kept so close() can dispose it.
 */
package com.talvevio.vting.ui.posts.helper;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.base.library.ui.view.T;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.FFmpegExecuteResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.lzy.imagepicker.bean.ImageItem;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.services.PostsService;
import com.talvevio.vting.api.upload.PutFileRequestBody;
import com.talvevio.vting.api.upload.UploadClient;
import com.talvevio.vting.model.posts.FileInfoModel;
import com.talvevio.vting.model.posts.ImageModel;
import com.talvevio.vting.model.posts.PostsFinishEvent;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.posts.UploadTokenModel;

import de.greenrobot.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import top.zibin.luban.Luban;

public class PostQueue {

    private volatile static PostQueue INSTANCE;

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static PostQueue getInstance() {
        if(INSTANCE == null) {
            synchronized (PostQueue.class) {
                if(INSTANCE == null) {
                    INSTANCE = new PostQueue();
                }
            }
        }

        return INSTANCE;
    }

    /**
     * Holds a single listener; setting a new one replaces the old, and every use below null-checks
     * it.
     */
    private OnPostListener mOnPostListener;
    public void setOnPostListener(OnPostListener listener) {
        this.mOnPostListener = listener;
    }

    private Disposable mDisposable;
    private int mProgress;

    public PostQueue() {
        mProgress = 0;
    }

    /**
     * Stops the chain started by post() if it is still running; clearing the field makes a second
     * call do nothing.
     */
    public void close() {
        if(mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    /**
     * onStart gets the first image's path, or an empty string when there are no images.
     */
    public void post(String audioFilePath, List<ImageItem> compressedImgList, PostsModel vo) {
        mProgress = 0;

        if(mOnPostListener != null) {
            mOnPostListener.onStart(compressedImgList.size() > 0 ? compressedImgList.get(0).path : "");
            mOnPostListener.onProgress(mProgress);
        }

        // 准备音频上传信息
        PostModelWrapper wrapper = new PostModelWrapper();
        wrapper.mPostsModel = vo;


        // The audio step calls its listener synchronously, so the chain is built and subscribed
        // before post() returns.
        getToMp3Observable(audioFilePath, wrapper, (wrapper1) -> {
            // The image list is copied into a new ArrayList before compression, which then runs on
            // the computation scheduler.
            mDisposable = Observable.just(wrapper1)
                    .subscribeOn(Schedulers.computation())
                    // 图片压缩
                    .flatMap(postWrapper -> getCompressImgObservable(new ArrayList<>(compressedImgList), postWrapper)
                    )
                    // 发布帖子
                    .flatMap(postWrapper -> {
                        // Reached only after every upload has emitted, so the model already holds
                        // the server keys for voice and images.
                        return APIService.createPostsService()
                                .post(postWrapper.mPostsModel);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<PostsModel>() {
                        @Override
                        public void onNext(PostsModel postsModel) {
                            EventBus.getDefault().post(new PostsFinishEvent());
                            T.showSuccess(R.string.posts_success);

                            mProgress = 100;
                            if(mOnPostListener != null) mOnPostListener.onProgress(mProgress);
                            if(mOnPostListener != null) mOnPostListener.onFinish(postsModel);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure in compression, the token request, an upload or the post
                            // itself ends here, and progress stays wherever it stopped.
                            T.showError(e.getMessage());
                            if(mOnPostListener != null) mOnPostListener.onError(e.getMessage());
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        });
    }

    public static class PostModelWrapper {
        public PostsModel mPostsModel;
        /**
         * Must stay index-aligned with mFileInfoList, because getUploadTokenObservable maps each
         * returned key back to a file by position.
         */
        public List<UploadTokenModel> mUploadTokenModels = new ArrayList<>();
        public List<FileInfoModel> mFileInfoList = new ArrayList<>();
    }

    private interface OnToMp3Listener {
        void onComplete(PostModelWrapper wrapper);
    }

    /**
     * Registers the audio file for upload as it is and calls the listener at once. With an empty
     * path, voice is set to null so the post carries no audio.
     */
    private void getToMp3Observable(String audioFilePath, PostModelWrapper wrapper, OnToMp3Listener listener) {
        if(!TextUtils.isEmpty(audioFilePath)) {
            FileInfoModel fileInfoModel = new FileInfoModel();
            fileInfoModel.filePath = audioFilePath;
            // The file name is everything after the last slash, e.g. /sdcard/rec/a.mp3 gives
            // a.mp3; a path with no slash is used whole, since lastIndexOf returns -1.
            fileInfoModel.fileName = audioFilePath.substring(audioFilePath.lastIndexOf("/") + 1);
            wrapper.mFileInfoList.add(fileInfoModel);

            // 上传凭证
            UploadTokenModel uploadTokenModel = new UploadTokenModel();
            uploadTokenModel.key = makeFinalUrl(fileInfoModel.fileName);
            uploadTokenModel.method = "PUT";
            // Requires vo.voice to be non-null whenever a path is given; the post refers to the
            // audio by the same key the upload uses.
            wrapper.mPostsModel.voice.url = uploadTokenModel.key;
            wrapper.mUploadTokenModels.add(uploadTokenModel);

            mProgress = 20;
            if(mOnPostListener != null) mOnPostListener.onProgress(mProgress);

            listener.onComplete(wrapper);
        } else {
            wrapper.mPostsModel.voice = null;
            listener.onComplete(wrapper);
        }
    }

    /**
     * Luban's get() compresses synchronously on the computation thread. Progress rises by 5 before
     * compression and is set to 40 afterwards, with or without images.
     */
    private Observable<PostModelWrapper> getCompressImgObservable(ArrayList<ImageItem> images, PostModelWrapper wrapper) throws Exception {
        if(images.size() > 0) {
            // 压缩图片
            List<String> originFiles = new ArrayList<>();
            for(int i = 0 ; i < images.size() ; i++) {
                originFiles.add(images.get(i).path);
            }

            mProgress += 5;
            if(mOnPostListener != null) mOnPostListener.onProgress(mProgress);

            List<File> compressedFiles = Luban.with(VTApplication.getAppContext())
                    .putGear(512)
                    .load(originFiles)
                    .get();

            List<ImageModel> imageVOs = new ArrayList<>();
            // Each compressed file gets its own key, its size and a token request, appended after
            // the audio entry if there is one.
            for(int i = 0 ; i < compressedFiles.size() ; i++) {
                FileInfoModel fileInfoModel = new FileInfoModel();
                fileInfoModel.fileName = compressedFiles.get(i).getName();
                fileInfoModel.filePath = compressedFiles.get(i).getAbsolutePath();
                wrapper.mFileInfoList.add(fileInfoModel);

                int[] wh = getImageWidthAndHeight(fileInfoModel.filePath);
                // images上传凭证
                ImageModel imageModel = new ImageModel();
                imageModel.url = makeFinalUrl(fileInfoModel.fileName);
                imageModel.width = wh[0];
                imageModel.height = wh[1];
                imageVOs.add(imageModel);

                UploadTokenModel uploadTokenModel = new UploadTokenModel();
                uploadTokenModel.key = imageModel.url;
                uploadTokenModel.method = "PUT";
                wrapper.mUploadTokenModels.add(uploadTokenModel);
            }

            wrapper.mPostsModel.images = imageVOs;
        }

        mProgress = 40;
        if(mOnPostListener != null) mOnPostListener.onProgress(mProgress);

        return getUploadTokenObservable(wrapper);
    }

    private Observable<PostModelWrapper> getUploadTokenObservable(PostModelWrapper wrapper) {
        // 获取凭证并上传
        return APIService.createPlatformService()
                .getUploadToken(wrapper.mUploadTokenModels)
                .flatMap(result -> {
                    Map<String, String> map = new HashMap<>();

                    // Each returned token is matched by key to a request, and that request's local
                    // path is mapped to the signed URL. E.g. with audio at 0 and one image at 1,
                    // the image's key resolves to mFileInfoList.get(1).
                    for(int i = 0 ; i < result.size() ; i++) {
                        UploadTokenModel item = result.get(i);

                        for(int j = 0 ; j < wrapper.mUploadTokenModels.size() ; j++) {
                            UploadTokenModel item1 = wrapper.mUploadTokenModels.get(j);

                            if(item.key.equals(item1.key)) {
                                // Map keys are local paths, so two entries with the same path
                                // collapse into one upload.
                                map.put(wrapper.mFileInfoList.get(j).filePath, item.signedUrl);
                                break;
                            }
                        }
                    }

                    mProgress = 50;
                    if(mOnPostListener != null) mOnPostListener.onProgress(mProgress);

                    return getUploadFilesObservable(map, wrapper);
                });
    }

    /**
     * Builds one PUT per mapped file, each retried up to 3 times and adding 5 to progress on
     * success. E.g. audio plus two images goes 50, 55, 60, 65 before posting.
     */
    private Observable<PostModelWrapper> getUploadFilesObservable(Map<String, String> map, PostModelWrapper wrapper) {
        PostsService postsService = UploadClient.getInstance(VTApplication.getAppContext()).getPostsService();

        ArrayList<Observable<ResponseBody>> callArrayList = new ArrayList<>();

        for(Map.Entry<String, String> entry : map.entrySet()) {
            String localFile = entry.getKey();

            Observable<ResponseBody> responseBodyObservable = postsService.putSingleFile(entry.getValue(), new PutFileRequestBody(VTApplication.getAppContext(), new File(localFile)).getRequestBody(null))
                    .retry(3)
                    .map(body -> {
                        mProgress += 5;
                        if(mOnPostListener != null) mOnPostListener.onProgress(mProgress);

                        return body;
                    });

            callArrayList.add(responseBodyObservable);
        }

        // zip emits once every upload has emitted. The responses are dropped and the wrapper is
        // passed on. With nothing to upload, the wrapper is passed on directly.
        if(callArrayList.isEmpty()) {
            return Observable.just(wrapper);
        }

        return Observable.zip(callArrayList, (objects) -> {
            return wrapper;
        });
    }

    /**
     * Runs ffmpeg with "-i input output" split on spaces, so neither path may contain a space. Any
     * existing output file is deleted first.
     */
    public static void toMP3(String inputPath, String outputPath, FFmpegExecuteResponseHandler handler) {
        File targetFile = new File(outputPath);
        if(targetFile.exists()) {
            targetFile.delete();
        }

        String commandLine = "-i " + inputPath + " " + outputPath;
        String[] splitedComLine = commandLine.split(" ");

        try {
            FFmpeg.getInstance(VTApplication.getAppContext()).execute(splitedComLine, handler);
        } catch (FFmpegCommandAlreadyRunningException e) {
            // If FFmpeg is already running a command, the handler's onFailure gets the message
            // instead.
            handler.onFailure(e.getMessage());
            e.printStackTrace();
        }
    }

    private String makeFinalUrl(String fileName) {
        // Keys follow /userId/posts/millis/fileName, e.g. user 7 uploading a.jpg at millisecond
        // 1000 gives /7/posts/1000/a.jpg.
        return "/" + VTApplication.getInstance().getUser_2().id + "/posts/" + System.currentTimeMillis() + "/" + fileName;
    }

    // 取图片的宽高
    private int[] getImageWidthAndHeight(String uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads no pixels. If the file can't be decoded, outWidth and
        // outHeight are -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(uri, options);

        return new int[] { options.outWidth, options.outHeight};
    }

    /**
     * Callbacks don't all arrive on the main thread. onStart and the early progress calls run on
     * post()'s caller thread, later progress calls run on the thread of their step, and onFinish
     * and onError run on the main thread.
     */
    public interface OnPostListener {
        void onStart(String path);
        void onProgress(int percentage);
        void onError(String error);
        void onFinish(PostsModel vo);
    }
}

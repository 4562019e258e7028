/*
 * Drives the post composer screen. It pitch- and tempo-shifts recorded audio with SoundTouch on a
 * computation thread and hands the result path back to the activity through onVoiceChanged. It
 * builds the tag line shown for a post while also changing the caller's tag list. It removes a
 * recording and the files derived from it. It shares a link to Twitter or Facebook, each on its
 * own background thread, without reporting the outcome to the view.
 */
package com.talvevio.vting.ui.posts.presenter;

import android.os.Bundle;
import android.os.Environment;

import com.amap.api.location.AMapLocation;
import com.base.library.ui.view.L;
import com.base.library.ui.view.T;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.StatusesService;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.model.posts.FileInfoModel;
import com.talvevio.vting.model.posts.UploadTokenModel;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;
import com.talvevio.vting.ui.posts.contract.PostsVtingContract;
import com.talvevio.vting.ui.posts.view.PostComposerActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import net.surina.soundtouch.SoundTouch;
import retrofit2.Call;

public class PostComposerPresenter extends PostsVtingContract.Presenter {
    private PostComposerActivity mView;
    private List<FileInfoModel> mFileInfoList = new ArrayList<>();
    private List<UploadTokenModel> mPostUploadTokenModelList = new ArrayList<>();
    /**
     * Replaced with a new manager each time shareFb runs.
     */
    private CallbackManager mFaceBookLoginCallbackManager;
    @Inject
    public PostComposerPresenter(PostComposerActivity mView) {
        super(mView);
        this.mView = mView;
    }

    @Override
    public void changeVoice(AudioRecorder recorder, String inputFilePath, String outputFilePath, float tempo, float pitchSemiTones) {
        // The whole file is processed synchronously by SoundTouch, so the conversion runs off the
        // main thread and emits a single status code that is observed on the main thread.
        Observable.create((ObservableEmitter<String> emitter) -> {
            String msg = convertVoice(inputFilePath, outputFilePath, tempo, pitchSemiTones);
            emitter.onNext(msg);
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String value) {
                        // Only the success code "1" reaches the view; a failed conversion has
                        // already been logged by convertVoice and produces no callback.
                        if (value.equals("1")) {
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
        // Skips conversion and reports the given file to the view as the changed voice at once.
        mView.onVoiceChanged(filePath);
    }

    @Override
    public String addTag(String tag, List<String> tagLists) {
        String fixTags = "";
        // The first "#" is stripped because the loop below puts one back on every tag; the tag is
        // appended to the caller's list, so the list changes as well as the returned string.
        tagLists.add(tag.replaceFirst("#", ""));
        for (int j = 0; j < tagLists.size(); j++) {
            fixTags += "#" + tagLists.get(j) + " ";
        }

        // The 25-character limit covers the whole line, including each "#" and trailing space. For
        // example, ["music"] plus "#rock" gives "#music #rock " (13 characters) and is kept. A tag
        // that pushes the total past 25 is removed from the list again, an error toast is shown,
        // and the line is rebuilt without it.
        if (fixTags.length() > 25) {
            tagLists.remove(tagLists.size() - 1);
            T.showError(mView.getString(R.string.posts_tag_out_of_range));
            fixTags = "";
            for (int i = 0; i < tagLists.size(); i++) {
                fixTags += "#" + tagLists.get(i) + " ";
            }
        }

        return fixTags;
    }

    /**
     * Builds the same kind of line as addTag, but with two spaces after each tag and no length
     * limit; an empty list gives an empty string.
     */
    public String parseTag(List<String> tagList) {
        String fixTags = "";
        for (int i = 0; i < tagList.size(); i++) {
            fixTags += "#" + tagList.get(i) + "  ";
        }
        return fixTags;
    }

    @Override
    public void deleteAudioFile(String filePath, String removeFilename) {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File folder;
        // Keeps everything up to and including the last "/", so the folder of filePath is scanned
        // rather than the file itself.
        int index = filePath.lastIndexOf("/");
        String name = removeFilename.replace(".wav", "");
        filePath = filePath.substring(0, index + 1);
        folder = new File(filePath);
        File[] listFiles = folder.listFiles();
        if (listFiles == null) {
            return;
        }
        // Deletes every file in that folder whose name begins with removeFilename minus ".wav".
        // For example, removing "rec1.wav" also deletes "rec1_fast.wav". Results of delete() are
        // ignored.
        for (File file : listFiles) {
            if (file.getName().startsWith(name)) {
                file.delete();
            }
        }
    }

    /**
     * Returns "1" when processFile returns 0, and "0" otherwise after logging SoundTouch's last
     * error. A fresh instance per call means only the tempo and pitch given here apply.
     */
    private String convertVoice(String inputFilePath, String outputFilePath, float tempo, float pitchSemiTones) {
        SoundTouch soundTouch = new SoundTouch();

        soundTouch.setTempo(tempo);
        soundTouch.setPitchSemiTones(pitchSemiTones);
        if (soundTouch.processFile(inputFilePath, outputFilePath) != 0) {
            L.e(SoundTouch.getErrorString());
            return "0";
        }
        return "1";
    }

    public void shareTwitter(String url) {
        final Double finalLat;
        final Double finalLng;
        // Location is read on the calling thread before the worker starts; without a fix, latitude
        // and longitude are sent as null.
        AMapLocation aMapLocation = VTApplication.getInstance().getLocation();
        if (aMapLocation != null) {
            finalLat = VTApplication.getInstance().getLocation().getLatitude();
            finalLng = VTApplication.getInstance().getLocation().getLongitude();
        } else {
            finalLat = null;
            finalLng = null;
        }
        Thread uploadFileThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Uses the session held by the application, and any exception here is only
                    // printed. The enqueued callbacks are empty, so the tweet's success or failure
                    // is not reported.
                    TwitterApiClient twitterApiClient = new TwitterApiClient(VTApplication.getInstance().getTwitterSession());
                    StatusesService statusesService = twitterApiClient.getStatusesService();
                    Call<Tweet> call = statusesService.update(url, null,
                            false, finalLat, finalLng, null, false, false, null);
                    call.enqueue(new Callback<Tweet>() {
                        @Override
                        public void success(Result<Tweet> result) {
                        }

                        @Override
                        public void failure(TwitterException exception) {
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
        uploadFileThread.start();
    }

    public void shareFb(String url) {
        // Requests publish permission through the activity, then builds a POST of the link to
        // /me/feed with the access token that is current at this point.
        mFaceBookLoginCallbackManager = CallbackManager.Factory.create();
        Bundle params = new Bundle();
        params.putString("link", url);
        FacebookSdk.getGraphApiVersion();
        // 请求额外的读写权限
        LoginManager.getInstance().logInWithPublishPermissions(mView, Arrays.asList("publish_actions"));
        final GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/feed", params, HttpMethod.POST, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse response) {
            }
        });
        // executeAndWait blocks, so the request runs on its own thread; the empty callback
        // discards the response.
        Thread uploadFileThread = new Thread(new Runnable() {
            @Override
            public void run() {
                request.executeAndWait();
            }
        });
        uploadFileThread.start();
    }
}

/*
 * Declares the compose screen's contract: presenter methods compress picked images, convert a
 * recording to MP3, change a voice's pitch and tempo, delete audio files and publish a post. View
 * callbacks report the compressed images, converted or changed audio paths, upload completion and
 * publishing.
 */
package com.talvevio.vting.ui.talvevio.contract;

import com.lzy.imagepicker.bean.ImageItem;
import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.posts.ImageModel;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;

import java.util.ArrayList;
import java.util.List;

public interface TalvevioPostContract {

    interface View extends IView {

        void onPublished();

        void onCompressed(List<ImageModel> imageModels);

        void onFinishedUpload();

        void onMP3Converted(String path);

        void onVoiceChanged(String path);
    }

    abstract class Presenter extends BasePresenter {
        public Presenter(IView view) {
            super(view);
        }

        public abstract void publish(VtingPostsModel vtingPostsModel);

        public abstract void compressImg(ArrayList<ImageItem> elements);

        /**
         * One of two overloads: this one takes the recorder, input and output paths and pitch and
         * tempo factors, while the other takes a single file path.
         */
        public abstract void changeVoice(AudioRecorder recorder, String intput, String out, float pitch, float tempo);

        public abstract void changeVoice(String filepath);

        /**
         * Takes both a PCM source path and an MP3 destination path together with the recorder.
         */
        public abstract void toMP3(AudioRecorder recorder, String pcmPath, String mp3Path);

        public abstract void deleteAudioFile(String path, String pcmName);

    }
}

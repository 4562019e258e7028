package com.talvevio.vting.ui.posts.contract;

import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.ui.posts.audio.AudioRecorder;

import java.util.List;

/**
 * Composing a voice post: voice changing of the recording and the tag list.
 */
public interface PostsVtingContract {
    interface View extends IView {
        /**
         * path is the file to play and post from now on.
         */
        void onVoiceChanged(String path);
    }

    abstract class Presenter extends BasePresenter {
        public Presenter(IView view) {
            super(view);
        }

        /**
         * Writes input changed by tempo and pitch (in semitones) to out.
         */
        public abstract void changeVoice(AudioRecorder recorder, String input, String out, float tempo, float pitch);

        /**
         * Goes back to filePath unchanged, the original voice.
         */
        public abstract void changeVoice(String filePath);

        public abstract void deleteAudioFile(String filePath, String removeFilename);

        /**
         * Adds tag to tagLists and returns the tags as the text to show.
         */
        public abstract String addTag(String tag, List<String> tagLists);
    }
}

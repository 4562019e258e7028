/*
 * Loads one page of posts for a category and turns each post into a MediaData entry for playback,
 * then hands the offset, the raw posts and the media list to the view. It also toggles the like
 * and favorite state of a single post. Each action calls a static VtingPostsModel method with an
 * Observer. On success, like and favorite change the passed-in post in place and post its
 * converted form on the default EventBus. Failures reach the view as onError with the exception
 * message.
 */
package com.talvevio.vting.ui.talvevio.presenter;

import com.talvevio.vting.model.event.OnFavoriteEvent;
import com.talvevio.vting.model.event.OnPostLikeEvent;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;
import com.talvevio.vting.ui.talvevio.contract.TalvevioCategoryContract;
import com.talvevio.vting.ui.talvevio.media.model.MediaData;
import com.talvevio.vting.ui.talvevio.view.TalvevioCategoryFragment;

import de.greenrobot.event.EventBus;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TalvevioCategoryPresenter extends TalvevioCategoryContract.Presenter {
    private TalvevioCategoryContract.View mView;

    @Inject
    public TalvevioCategoryPresenter(TalvevioCategoryFragment view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void list(int category, int offset, int limit) {
        // The offset is returned to the view unchanged, together with the raw posts and the
        // converted media list, which have the same order and length.
        VtingPostsModel.list(category, offset, limit, new Observer<List<VtingPostsModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<VtingPostsModel> value) {
                List<MediaData> mediaList = new ArrayList<>();
                for (int i = 0; i < value.size(); i++) {
                    VtingPostsModel model = value.get(i);
                    // The voice URL serves as both media id and media URI, and the first image's
                    // preview gives the art, so each post needs a voice, a user and at least one
                    // image.
                    mediaList.add(new MediaData().setMediaId(model.voice.url)
                            .setMediaUri(model.voice.url)
                            .setTitle(model.title)
                            .setDisplayTitle(model.user.nickname)
                            .setDisplaySubtitle(model.title)
                            .setArtUri(model.images.get(0).urlPreview)
                            .setAlbumArtUri(null)
                            .setArtist("Artist")
                            .setAuthor(model.user.nickname));
                }
                mView.listed(offset, value, mediaList);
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

    @Override
    public void like(VtingPostsModel model) {
        // Like sends the current hasLiked value, while favorite below sends the negated isFavored
        // value; keep this difference in mind when changing either call.
        VtingPostsModel.like(model.id, model.hasLiked, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                // Local state changes only after the server succeeds; for example, hasLiked false
                // with likeCount 4 becomes true with 5, and a second like brings it back to false
                // with 4.
                model.hasLiked = !model.hasLiked;
                if(model.hasLiked){
                    model.likeCount++;
                }else{
                    model.likeCount--;
                }

                EventBus.getDefault().post(new OnPostLikeEvent(model.toPostsModel()));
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

    @Override
    public void favorite(VtingPostsModel model) {
        VtingPostsModel.favorites(model.id, !model.isFavored, new Observer(){
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object value) {
                // Only the flag flips here; there is no favorite count to adjust, unlike the like
                // count.
                model.isFavored = !model.isFavored;
                EventBus.getDefault().post(new OnFavoriteEvent(model.toPostsModel()));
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
}

/*
 * Sends like, favorite and delete requests for a post model and reports each success through
 * EventBus; following users comes from the parent presenter. Each action uses the posts service
 * when model.type is the post favorite type and the vting service otherwise. Each request goes
 * through autoDisposable. The model's flags change only inside onNext, so a failed request leaves
 * the model as it was and only passes the error message to the view.
 */
package com.talvevio.vting.app.presenter;

import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.rx.ReLoginObserver;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.Constant;
import com.talvevio.vting.model.event.OnFavoriteEvent;
import com.talvevio.vting.model.event.OnPostDeleteEvent;
import com.talvevio.vting.model.event.OnPostLikeEvent;
import com.talvevio.vting.model.posts.PostsModel;

import de.greenrobot.event.EventBus;
import io.reactivex.Observable;

/**
 * 文章点赞、收藏、删除
 **/
public class PostsActionPresenter extends UserActionPresenter {
    public PostsActionPresenter(IView view) {
        super(view);
    }

    public void likes(PostsModel model) {
        // The current hasLiked value picks the request: a liked model sends unlike, otherwise
        // like.
        Observable observable = model.hasLiked ?
                model.type == Constant.FavoriteType.post ? APIService.createPostsService().unlike(model.id) : APIService.createVtingService().unlike(model.id) :
                model.type == Constant.FavoriteType.post ? APIService.createPostsService().like(model.id) : APIService.createVtingService().like(model.id);
        autoDisposable(observable, new ReLoginObserver() {
            @Override
            public void onNext(Object response) {
                // The flag and the count change together, and only after the server answers. For
                // example, hasLiked false with likeCount 5 becomes true with 6, and an unlike from
                // 6 gives back false and 5.
                model.hasLiked = !model.hasLiked;
                if (model.hasLiked)
                    model.likeCount++;
                else
                    model.likeCount--;
                // Subscribers receive this same model instance, already updated.
                EventBus.getDefault().post(new OnPostLikeEvent(model));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onError(e.getMessage());
            }
        });
    }

    /**
     * 收藏
     *
     * @param model 要收藏的对象
     */
    public void favorites(PostsModel model) {
        // The condition is negated here, so a model not yet favorited sends favorite and a
        // favorited one sends unfavorite.
        Observable favoritePosts = !model.hasFavorited ? model.type == Constant.FavoriteType.post ?
                APIService.createPostsService().favorite(model.id) :
                APIService.createVtingService().favorite(model.id) :
                model.type == Constant.FavoriteType.post ? APIService.createPostsService().unfavorite(model.id) :
                        APIService.createVtingService().unfavorite(model.id);
        autoDisposable(favoritePosts, new ReLoginObserver() {
                    @Override
                    public void onNext(Object response) {
                        // Only the flag flips; the model keeps no favorite count.
                        model.hasFavorited = !model.hasFavorited;
                        EventBus.getDefault().post(new OnFavoriteEvent(model));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onError(e.getMessage());
                    }
                }
        );
    }

    /**
     * 删除Post
     *
     * @param model 要删除的对象
     */
    public void delete(PostsModel model) {
        Observable favoritePosts =
                model.type == Constant.FavoriteType.post ? APIService.createPostsService().delete(model.id) : APIService.createVtingService().delete(model.id);
        autoDisposable(favoritePosts, new ReLoginObserver() {
                    @Override
                    public void onNext(Object response) {
                        // The model is not changed here; the event is the only signal that the
                        // delete succeeded.
                        EventBus.getDefault().post(new OnPostDeleteEvent(model));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.onError(e.getMessage());
                    }
                }
        );
    }
}

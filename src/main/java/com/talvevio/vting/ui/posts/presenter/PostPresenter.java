/*
 * Loads pages of ten items for the post feeds and hands them to the fragment. refresh resets the
 * shared offset and re-enables load-more; loadMore continues from where the previous page left
 * mOffset, because every page observable advances it when its result is mapped. loadInternal picks
 * the source from the request mode and from whether this is the home feed or one owner's feed, and
 * a page shorter than ten turns load-more off. On the home feed the first page also merges
 * suggested users at a remembered index, which suggestedUsers later uses to refresh that row.
 */
package com.talvevio.vting.ui.posts.presenter;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.base.library.model.Constant;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.rx.ReLoginObserver;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.common.FavoriteModel;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;
import com.talvevio.vting.ui.posts.contract.PostsContract;
import com.talvevio.vting.ui.posts.view.MomentFragment;
import com.talvevio.vting.ui.posts.view.adapter.PostAdapter;
import com.talvevio.vting.ui.posts.view.adapter.UserRecommendationModel;
import com.talvevio.vting.utils.RoleUtils;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class PostPresenter extends PostsContract.Presenter {
    private static final String TAG = "PostsPresenter";
    private LRecyclerView mLRecyclerView;
    private int mOffset;
    /**
     * Position of the recommendation row among the posts of the current first page, or -1 when no
     * row was inserted.
     */
    private int mSuggestUserIndex = -1;
    private PostsContract.View mView;
    /**
     * When true, the generic feeds are requested and a search header is put first on refresh;
     * otherwise Moment and Vting use the given id.
     */
    private boolean mIsHome;
    public PostPresenter(MomentFragment view, LRecyclerView LRecyclerView, boolean isHome) {
        super(view);
        Log.d(TAG, "PostsPresenter() called with: view = [" + view + "]");
        this.mView = view;
        this.mLRecyclerView = LRecyclerView;
        this.mIsHome = isHome;
    }


    @Override
    public void refresh(Constant.RequestMode state, int id) {
        mOffset = 0;
        mSuggestUserIndex = -1;
        mLRecyclerView.setLoadMoreEnabled(true);
        loadInternal(state, true, id);
    }

    @Override
    public void loadMore(Constant.RequestMode state, int id) {
        loadInternal(state, false, id);
    }

    private void loadInternal(Constant.RequestMode state, boolean isRefresh, int id) {
        // Modes without a case below leave this null, so nothing is requested and the view gets no
        // callback.
        Observable<List<Object>> observable = null;
        switch (state) {
            case Moment:
                if (mIsHome) {
                    observable = getPostsObservable();
                } else {
                    observable = getPostsObservable(id);
                }
                break;
            case Favorite:
                observable = getFavoriteObservable();
                break;
            case Vting:
                if (mIsHome) {
                    observable = getVtingObservable();
                } else {
                    observable = getVtingObservable(id);
                }
                break;
            case Nearby:
                observable = getNearByObservable();
                break;
            case Friends:
                observable = getFriendObservable();
                break;
        }

        if (observable != null) {
            autoDisposable(observable, new ReLoginObserver<List<Object>>() {
                @Override
                public void onNext(List<Object> list) {
                    // Every page observable below emits an ArrayList, so the search header can be
                    // inserted at position 0 on a home refresh.
                    mLRecyclerView.refreshComplete(10);
                    if (mIsHome) {
                        if (isRefresh) {
                            PostAdapter.SearchAdapterDelegate.SearchModel model = new PostAdapter.SearchAdapterDelegate.SearchModel();
                            list.add(0, model);
                        }
                    }
                    // The size checked includes the header and any recommendation row, so a home
                    // refresh with nine posts counts as a full page.
                    if (list.size() < 10) {
                        mLRecyclerView.setLoadMoreEnabled(false);
                    }
                    mView.onListLoaded(list, isRefresh);
                }

                @Override
                public void onError(Throwable e) {
                    // The base observer handles the error first; refreshComplete is called on both
                    // the success and error paths.
                    super.onError(e);
                    mView.onError(e.getMessage());
                    mLRecyclerView.refreshComplete(10);
                }
            });
        }
    }

    private Observable<List<Object>> getFavoriteObservable() {
        return APIService.createUserService().favorites(mOffset, 10)
                .map(favoriteModelsList -> {
                    List<Object> list = new ArrayList<>();
                    for (FavoriteModel favoriteModel : favoriteModelsList) {
                        list.add(favoriteModel.toPostsModel());
                    }
                    // The offset advances inside map, so it moves only once a page has arrived; a
                    // failed request leaves it for the next try.
                    mOffset += list.size();
                    return list;
                });
    }

    private Observable<List<Object>> getPostsObservable(int id) {
        return APIService.createPostsService().getById(id, mOffset, 10)
                .map(posts -> {
                    List<Object> list = new ArrayList<>(posts);
                    mOffset += list.size();
                    return list;
                });
    }

    private Observable<List<Object>> getPostsObservable() {
        // Whether this is the first page is decided when the observable is built, from the offset
        // at call time.
        if (mOffset == 0) {
            // first page: merge the posts with the suggested users
            return Observable.zip(
                    APIService.createPostsService().list(mOffset, 10, true)
                            .onErrorReturn(throwable -> new ArrayList<>()),
                    RoleUtils.isGuest() || !VTApplication.getInstance().isLogin() ? Observable.just(new ArrayList<UserModel>())
                            : APIService.createUserService().suggestedUsers(false)
                            .onErrorReturn(t -> new ArrayList<>()),
                    (posts, users) -> {
                        // A failure in either source becomes an empty list, so the first page
                        // still arrives; users are always empty for guests or logged-out sessions.
                        List<Object> list = new ArrayList<>(posts);
                        if (users.size() > 0) {
                            // The row goes after the second post, or at the end when fewer than
                            // two posts came back: 5 posts give index 2, 1 post gives 1, 0 posts
                            // give 0.
                            mSuggestUserIndex = posts.size() < 2 ? posts.size() : 2;
                            UserRecommendationModel model = new UserRecommendationModel();
                            model.list = users;
                            list.add(mSuggestUserIndex, model);
                        }
                        // Only posts count toward the offset; the recommendation model is not a
                        // server item.
                        mOffset += posts.size();
                        return list;
                    });
        } else {
            return APIService.createPostsService().list(mOffset, 10, true)
                    .map(posts -> {
                        List<Object> list = new ArrayList<>();
                        // A null body is treated as an empty page, which then disables load-more.
                        if (posts != null) {
                            list.addAll(posts);
                        }
                        mOffset += list.size();
                        return list;
                    });
        }
    }

    private Observable<List<Object>> getVtingObservable() {
        return APIService
                .createVtingService()
                .list(mOffset, 10, mOffset == 0)
                .map(vtingPostsList -> {
                    // The third argument passed above is true only for the first page, evaluated
                    // when the observable is built.
                    List<Object> list = new ArrayList<>();
                    for (VtingPostsModel v : vtingPostsList) {
                        list.add(v.toPostsModel());
                    }
                    mOffset += list.size();
                    return list;
                });
    }

    private Observable<List<Object>> getVtingObservable(int id) {
        return APIService
                .createVtingService()
                .byId(id, mOffset, 10)
                .map(vtingPostsList -> {
                    List<Object> list = new ArrayList<>();
                    for (VtingPostsModel v : vtingPostsList) {
                        list.add(v.toPostsModel());
                    }
                    mOffset += list.size();
                    return list;
                });
    }

    private Observable<List<Object>> getNearByObservable() {
        AMapLocation location = VTApplication.getInstance().getLocation();
        // With no known location, an empty page is emitted without calling the server, which also
        // disables load-more.
        return VTApplication.getInstance().getLocation() != null ?
                APIService.createPostsService().nearby(location.getLatitude(), location.getLongitude(), mOffset, 10).map(
                        posts -> {
                            mOffset += posts.size();
                            return new ArrayList<>(posts);
                        }) : Observable.just(new ArrayList<>());
    }


    private Observable<List<Object>> getFriendObservable() {
        // Guests and logged-out users get an empty page instead of a request.
        if (!RoleUtils.isGuest() && VTApplication.getInstance().isLogin()) {
            return APIService.createPostsService().byFriends(mOffset, 10).map(
                    posts -> {
                        mOffset += posts.size();
                        return new ArrayList<>(posts);
                    });
        } else {
            return Observable.just(new ArrayList<>());
        }
    }

    /**
     * 建议关注用户列表
     */
    public void suggestedUsers() {
        // 未登录状态，屏蔽关注用户列表
        if (!RoleUtils.isGuest() && VTApplication.getInstance().isLogin()) {
            // Skipped for guests and logged-out users; on failure the error reaches the view and
            // the list refresh is ended, as in loadInternal.
            autoDisposable(APIService.createUserService().suggestedUsers(true),
                    new ReLoginObserver<List<UserModel>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.onError(e.getMessage());
                            mLRecyclerView.refreshComplete(10);
                        }

                        @Override
                        public void onNext(List<UserModel> users) {
                            // Refreshes the row only if the last first-page load inserted one. On
                            // the home feed the position moves down by one for the search header
                            // at 0, so a row at index 2 among the posts becomes list position 3.
                            if (mSuggestUserIndex != -1)
                                mView.onSuggestedRefreshed(users, mIsHome ? mSuggestUserIndex + 1 : mSuggestUserIndex);
                        }
                    });
        } else {
            Log.d(TAG, "suggestedUsers: guest 用户不请求推荐推荐用户列表");
        }
    }

}

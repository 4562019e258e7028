/*
 * Builds a search result list for a recycler view from three sources: a user search, a chat-group
 * query run through the IM client, and a posts search in one of two modes. refresh zips the first
 * page of all three into one list of section titles, items and "view more" markers. loadMore then
 * pages through posts alone, while viewMoreRefresh and viewMoreLoadMore page through users or
 * groups alone. All these paging paths share mOffset, which each refresh resets to zero and each
 * loaded page advances, and each turns the list's load-more off when a page comes back with fewer
 * than ten items.
 */
package com.talvevio.vting.ui.posts.presenter;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.rx.ReLoginObserver;
import com.talvevio.vting.model.posts.PostsModel;
import com.talvevio.vting.model.vtingposts.VtingPostsModel;
import com.talvevio.vting.ui.posts.contract.PostsSearchContract;
import com.talvevio.vting.ui.posts.view.SearchActivity;
import com.talvevio.vting.ui.posts.view.adapter.SearchViewMoreDelegate.SearchViewMore;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class PostSearchPresenter extends PostsSearchContract.Presenter {
    private LRecyclerView mLRecyclerView;
    private PostsSearchContract.View mView;
    /**
     * Count of items already loaded in the current paged list, sent as the skip or offset of the
     * next page request; it must be reset before paging a different list because every path shares
     * it.
     */
    private int mOffset = 0;

    public PostSearchPresenter(PostsSearchContract.View view, LRecyclerView lRecyclerView) {
        super(view);
        this.mLRecyclerView = lRecyclerView;
        this.mView = view;
    }

    /**
     * Fetches the next ten users after mOffset; when that page is empty it emits the suggested
     * users instead, so the view gets one batch of suggestions rather than nothing.
     */
    private Observable<List<Object>> getViewMoreUserObservable(String keyword) {
        return APIService.createUserService().search(keyword, this.mOffset, 10).<List<Object>>flatMap(users -> {
            if (users != null && users.size() != 0) {
                return Observable.<List<Object>>just(new ArrayList<>(users));
            }
            // No more matches: fall back to suggested users and stop paging
            return APIService.createUserService().suggestedUsers(false)
                    .<List<Object>>map(ArrayList::new)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(o -> {
                        // The observeOn just above moves this step to the main thread, since it
                        // changes the list view; it ends paging so the suggestions are not
                        // requested again.
                        mLRecyclerView.setLoadMoreEnabled(false);
                        return o;
                    });
        });
    }
    private Observable<List<Object>> getViewMoreGroupObservable(String keyword) {
        // Wraps the callback-based conversation query in an Observable that emits one list of up
        // to ten conversations, skipping mOffset, whose name contains the keyword and which are
        // not marked isAbandon, then completes; mOffset is read when the query is built at
        // subscription, and query errors go to onError without any fallback here.
        Observable<List<Object>> observable = Observable.create(emitter -> {
            VTApplication.getInstance().getIMClient(client -> {
                AVIMConversationQuery query = client.getQuery();
                query.whereNotEqualsTo("isAbandon", true);
                query.whereContains("name", keyword);
                query.setSkip(mOffset);
                query.setLimit(10);
                query.findInBackground(new AVIMConversationQueryCallback() {
                    @Override
                    public void done(List<AVIMConversation> avimConversations, AVIMException e) {
                        if(e == null) {
                            // A null result with no error counts as an empty page, so the observer
                            // sees zero items and stops load-more.
                            if(avimConversations == null) {
                                avimConversations = new ArrayList<>();
                            }
                            List<Object> retObj = new ArrayList<>(avimConversations);
                            emitter.onNext(retObj);
                            emitter.onComplete();
                        } else {
                            emitter.onError(e);
                        }
                    }
                });
            });
        });
        return observable;
    }

    /**
     * First page for refresh: up to ten matching users behind the user section title; with no
     * match it falls back to suggested users, titled only when there are any; any error gives an
     * empty list so the zip in refresh still emits.
     */
    private Observable<List<Object>> getUserObservable(String keyword) {
        return APIService.createUserService().search(keyword, 0, 10).flatMap(users -> {
            if (users != null && users.size() != 0) {
                List<Object> items = new ArrayList<>();
                items.add(0, mLRecyclerView.getContext().getString(R.string.search_post_user_title));
                items.addAll(users);
                return Observable.just(items);
            }
            return APIService.createUserService().suggestedUsers(false).map(suggested -> {
                List<Object> items = new ArrayList<>();
                if (suggested.size() > 0) {
                    items.add(0, mLRecyclerView.getContext().getString(R.string.post_suggested_user));
                }
                items.addAll(suggested);
                return items;
            });
        }).onErrorReturn(throwable -> new ArrayList<>());
    }
    /**
     * Same filter as the view-more group query but always from offset zero, and errors become an
     * empty list so a failing IM lookup empties only the group section of the refresh.
     */
    private Observable<List<Object>> getGroupObservable(String keyword) {
        Observable<List<Object>> observable = Observable.create(emitter -> {
            VTApplication.getInstance().getIMClient(client -> {
                AVIMConversationQuery query = client.getQuery();
                query.whereNotEqualsTo("isAbandon", true);
                query.whereContains("name", keyword);
                query.setSkip(0);
                // One more than the three shown, so that more groups add a "view more" row; a title
                // comes first when any are found.
                query.setLimit(4);
                query.findInBackground(new AVIMConversationQueryCallback() {
                    @Override
                    public void done(List<AVIMConversation> avimConversations, AVIMException e) {
                        if(e == null) {
                            if(avimConversations == null) {
                                avimConversations = new ArrayList<>();
                            }
                            List<Object> retObj = new ArrayList<>();
                            if(avimConversations.size() > 0) {
                                retObj.add(mLRecyclerView.getContext().getString(R.string.post_search_group_title));
                            }
                            retObj.addAll(avimConversations);
                            emitter.onNext(retObj);
                            emitter.onComplete();
                        } else {
                            emitter.onError(e);
                        }
                    }
                });
            });
        });

        return observable.onErrorReturn(throwable -> new ArrayList<>());
    }

    /**
     * Chooses the posts source by mode, always asking for ten items from offset; Vting results are
     * converted one by one to PostsModel, and any other mode yields an empty list.
     */
    private Observable<List<PostsModel>> getPostsObservable(SearchActivity.Mode mode, String keyword, int offset) {
        Observable<List<PostsModel>> loadObservable;
        switch (mode) {
            case Post: {
                // A failed search is passed on as an error; refresh turns it into no posts.
                loadObservable = APIService.createPostsService().search(keyword, offset, 10);
            }
            break;
            case Vting: {
                loadObservable = APIService.createVtingService().search(keyword, offset, 10).map(data -> {
                    List<PostsModel> datas = new ArrayList<>();
                    for (VtingPostsModel model : data) {
                        datas.add(model.toPostsModel());
                    }
                    return datas;
                });

            }
            break;
            default:
                loadObservable = Observable.just(new ArrayList<>());
        }
        return loadObservable;
    }

    @Override
    public void loadSuggestedUsers() {
        // Shows suggested users before a search; the title is inserted at index 0 of the received
        // list, and the view is updated only when the list is non-empty, so an empty result leaves
        // it unchanged.
        autoDisposable(APIService.createUserService().suggestedUsers(false), new ReLoginObserver<List<Object>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onError(e.getMessage());
                mLRecyclerView.refreshComplete(10);
            }

            @Override
            public void onNext(List<Object> suggestedUsers) {
                if (suggestedUsers.size() > 0) {
                    suggestedUsers.add(0, mLRecyclerView.getContext().getString(R.string.post_suggested_user));
                    mView.onSuggested(suggestedUsers);
                }
            }
        });
    }

    @Override
    public void refresh(String keyword, SearchActivity.Mode mode) {
        // Resetting the offset and re-enabling load-more starts a fresh paging session, matching
        // the posts request made from offset zero below.
        mOffset = 0;
        mLRecyclerView.setLoadMoreEnabled(true);
        // zip waits for one emission from each of the three sources, and each has an error
        // fallback, so one failing source only empties its section instead of failing the whole
        // refresh.
        Observable<List<Object>> observables = Observable.zip(getGroupObservable(keyword), getPostsObservable(mode, keyword, 0).onErrorReturn(throwable -> new ArrayList<>()),
               getUserObservable(keyword), (groups, posts, users) -> {
                   List<Object> resultData = new ArrayList<>();
                    // Keep the title and at most the first three users
                    if (users.size() > 0) {
                        // Example: users holding the title and five users (six items) adds indices
                        // 0 to 3, the title and three users, and since six is over four a user
                        // "view more" row follows; with the title and two users all three are
                        // added and no marker.
                        for (int i = 0; i < users.size(); i++) {
                            resultData.add(users.get(i));
                            if (i == 3) break;
                        }
                    }

                    if (users.size() > 4) {
                        resultData.add(new SearchViewMore(SearchViewMore.Type.User));
                    }
                    // Keep the title and at most the first three groups
                    for (int i = 0; i < groups.size(); i++) {
                        resultData.add(groups.get(i));
                        if (i == 3) break;
                    }

                    // The group query's limit of four means the marker appears only when a fourth
                    // group was found, making the list the title plus four.
                    if (groups.size() > 4) {
                        resultData.add(new SearchViewMore(SearchViewMore.Type.Group));
                    }

                    // Only posts advance mOffset, since loadMore afterwards pages through posts;
                    // the user and group rows shown here are not counted.
                    if (posts.size() > 0) {
                        resultData.add(mLRecyclerView.getContext().getString(R.string.search_post_title));
                        resultData.addAll(posts);
                        mOffset += posts.size();
                    }
                   return resultData;
        });
        autoDisposable(observables, new ReLoginObserver<List<Object>>() {
            @Override
            public void onNext(List<Object> objects) {
                // The size check counts every row, including titles, users and groups, so
                // load-more stays on only with at least ten rows; an empty list leaves the view
                // untouched but the refresh still completes.
                if (objects.size() > 0) {
                    mView.onListLoaded(true, objects);
                    if (objects.size() < 10) {
                        mLRecyclerView.setLoadMoreEnabled(false);
                    }
                }
                mLRecyclerView.refreshComplete(10);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onError(e.getMessage());
                mLRecyclerView.refreshComplete(10);
            }
        });
    }

    @Override
    public void loadMore(String keyword, SearchActivity.Mode mode) {
        // Requests the next ten posts after mOffset; advancing the offset by each page's size
        // keeps successive calls from repeating posts, and a page under ten ends paging.
        autoDisposable(getPostsObservable(mode, keyword, this.mOffset), new ReLoginObserver<List<Object>>() {
            @Override
            public void onNext(List<Object> objects) {
                mOffset += objects.size();
                mView.onListLoaded(false, objects);
                mLRecyclerView.refreshComplete(10);
                if (objects.size() < 10) {
                    mLRecyclerView.setLoadMoreEnabled(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onError(e.getMessage());
                mLRecyclerView.refreshComplete(10);
            }
        });
    }

    @Override
    public void viewMoreRefresh(SearchViewMore.Type type, String keyword) {
        // Begins a separate paging session for users or groups alone; because mOffset is shared
        // with posts paging, this reset is what makes the first view-more page start at zero.
        this.mOffset = 0;
        this.mLRecyclerView.setLoadMoreEnabled(true);
        viewMoreLoadInternal(type, keyword, true);
    }

    @Override
    public void viewMoreLoadMore(SearchViewMore.Type type, String keyword) {
        viewMoreLoadInternal(type, keyword, false);
    }

    /**
     * Shared by both view-more entry points; isRefresh is passed through as onListLoaded's first
     * argument, true for the first page and false for later pages, as refresh and loadMore do for
     * posts.
     */
    private void viewMoreLoadInternal(SearchViewMore.Type type, String keyword, final boolean isRefresh) {
        Observable<List<Object>> loadObservale;
        if (type == SearchViewMore.Type.Group) {
            loadObservale = getViewMoreGroupObservable(keyword);
        } else {
            loadObservale = getViewMoreUserObservable(keyword);
        }

        autoDisposable(loadObservale, new ReLoginObserver<List<Object>>() {
            @Override
            public void onNext(List<Object> objects) {
                // For the user list's suggested-user fallback the offset also grows by the
                // suggestion count, but load-more has already been disabled by then.
                mOffset += objects.size();
                mLRecyclerView.refreshComplete(10);
                if (objects.size() < 10) {
                    mLRecyclerView.setLoadMoreEnabled(false);
                }
                mView.onListLoaded(isRefresh, objects);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onError(e.getMessage());
                mLRecyclerView.refreshComplete(10);
            }
        });
    }

}

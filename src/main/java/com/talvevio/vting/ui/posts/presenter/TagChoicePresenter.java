/*
 * Loads hashtag pages for the tag picker: list pages through all tags and search through tags
 * matching a query, both by offset and limit. Both send each loaded page to the activity's
 * onLoadedList and each error's message to onError, with empty subscription and completion
 * callbacks.
 */
package com.talvevio.vting.ui.posts.presenter;

import com.talvevio.vting.api.APIService;
import com.talvevio.vting.model.posts.TagModel;
import com.talvevio.vting.ui.posts.contract.TagChoiceContract;
import com.talvevio.vting.ui.posts.view.TagChoiceActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import javax.inject.Inject;

public class TagChoicePresenter extends TagChoiceContract.Presenter {
    private TagChoiceActivity mView;

    @Inject
    public TagChoicePresenter(TagChoiceActivity view) {
        super(view);
        this.mView = view;
    }

    @Override
    public void list(int offset, int limit) {
        // Each emitted page goes straight to onLoadedList; the view gets no offset back, so the
        // caller must track which page it asked for.
        autoDisposable(APIService.createPostsService().hashTags(offset, limit), new Observer<List<TagModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<TagModel> tags) {
                mView.onLoadedList(tags);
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
    public void search(String query, int offset, int limit) {
        // Handled the same way as list, so the view cannot tell a search page from a plain list
        // page by the callback alone.
        autoDisposable(APIService.createPostsService().searchHashTags(query, offset, limit), new Observer<List<TagModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<TagModel> tagModels) {
                mView.onLoadedList(tagModels);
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

/*
 * Pages through asset categories ten at a time for a list shown in an LRecyclerView and reports
 * each page to the view. mOffset is the only state: it starts at zero and grows by the size of
 * every page received, so each call to load asks for the rows after those already delivered.
 */
package com.talvevio.vting.ui.posts.presenter;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.rx.ReLoginObserver;
import com.talvevio.vting.model.assets.Category;
import com.talvevio.vting.ui.posts.contract.AlbumContract;

import java.util.List;

public class AlbumPresenter extends AlbumContract.Presenter {
    private LRecyclerView mLRecyclerView;
    private AlbumContract.View mView;
    private int mOffset;

    public AlbumPresenter(AlbumContract.View v, LRecyclerView lRecyclerView) {
        super(v);
        mView = v;
        mLRecyclerView = lRecyclerView;
    }

    @Override
    public void load() {
        autoDisposable(
                APIService
                        .createAssetsService()
                        .getCategories(mOffset, 10),
                new ReLoginObserver<List<Category>>() {
                    @Override
                    public void onNext(List<Category> categories) {
                        // A page shorter than ten means the server has no more rows. For example,
                        // pages of 10 and then 4 leave mOffset at 14 and turn load-more off.
                        // refreshComplete is called on both the success and the error path, so the
                        // pending refresh is closed however the request ends.
                        mOffset += categories.size();

                        if (categories.size() < 10) {
                            mLRecyclerView.setLoadMoreEnabled(false);
                        }

                        mLRecyclerView.refreshComplete(10);
                        mView.onListLoaded(categories);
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

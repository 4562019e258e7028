package com.talvevio.vting.ui.posts.contract;

import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.assets.Asset;

import java.util.List;

/**
 * The background music list of one album. Picking an asset caches its file locally; the download
 * reports its progress through onSaveProgress.
 */
public interface AssetsContract {
    interface View extends IView {
        void onListLoaded(List<Asset> list);

        /**
         * progress is a percentage of the asset's file saved so far.
         */
        void onSaveProgress(Integer progress, Asset asset);
    }

    abstract class Presenter extends BasePresenter {
        public Presenter(IView view) {
            super(view);
        }

        public abstract void load(int categoryId);

        public abstract void cacheAndGetAssetFile(Asset asset);
    }
}

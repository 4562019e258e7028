/*
 * Pairs a view that is told when an update has finished with a presenter whose one action takes a
 * list of tag strings to update.
 */
package com.talvevio.vting.ui.auth.contract;

import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IView;

import java.util.List;

public interface DNAContract {
    interface DNAView extends IView{
        void onUpdate();
    }
    abstract class Presenter extends BasePresenter {
        public Presenter(IView view) {
            super(view);
        }

        public abstract void update(List<String> tags);
    }
}

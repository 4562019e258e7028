/*
 * Declares a presenter that either resets a password from an account, a new password and a code,
 * or registers from a parameter map, with one view callback per outcome.
 */
package com.talvevio.vting.ui.auth.contract;

import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IView;

import java.util.Map;

public interface UpdateContract {
    interface UpdateView extends IView {
        void onUpdate();

        void onRegistered();
    }

    abstract class Presenter extends BasePresenter {
        public Presenter(IView view) {
            super(view);
        }

        public abstract void update(String account, String password, String code);

        public abstract void register(Map<String, String> params);

    }
}

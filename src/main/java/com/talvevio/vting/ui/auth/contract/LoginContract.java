/*
 * Declares the login screen contract: the presenter accepts either account-and-password
 * credentials or the result map of a social platform sign-in, and the view gets separate callbacks
 * for password login, social login and completion.
 */
package com.talvevio.vting.ui.auth.contract;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IView;

import java.util.Map;

public interface LoginContract {
    interface LoginView extends IView {
        void onLogin();

        void onLoginSocial();

        void onLoginComplete();
    }

    abstract class Presenter extends BasePresenter {
        public Presenter(IView view) {
            super(view);
        }

        public abstract void login(String account, String password, boolean isPhone);

        public abstract void loginSocial(SHARE_MEDIA media, Map<String, String> result);
    }
}

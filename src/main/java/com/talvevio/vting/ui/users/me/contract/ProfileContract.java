/*
 * Declares the profile screen's contract: a View that receives a loaded user and an updated cover,
 * and an abstract Presenter, built on UserActionPresenter, that loads a profile and updates a user
 * with a cover.
 */
package com.talvevio.vting.ui.users.me.contract;

import com.talvevio.vting.app.presenter.UserActionPresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.auth.UserModel;

public interface ProfileContract {
    interface View extends IView {
        void fillData(UserModel userModel);
        void coverUpdated(String cover);
    }

    abstract class Presenter extends UserActionPresenter {
        public Presenter(IView view) {
            super(view);
        }

        public abstract void loadProfile(int userId, UserModel model);
        public abstract void update(UserModel user, String cover);
    }
}

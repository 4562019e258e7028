/*
 * Follows or unfollows a user through the user service and announces success on EventBus with a
 * FollowingEvent that carries the user and the requested direction.
 */
package com.talvevio.vting.app.presenter;

import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.rx.ReLoginObserver;
import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IView;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.model.event.FollowingEvent;

import de.greenrobot.event.EventBus;
import io.reactivex.Observable;

/**
 * 用户关注
 **/
public class UserActionPresenter extends BasePresenter {

    public UserActionPresenter(IView view) {
        super(view);
    }

    public void follow(UserModel user, boolean isActionFollow) {
        // The id is turned into a string by concatenation before it is passed to the service.
        Observable observable = isActionFollow ?
                APIService.createUserService().follow("" + user.id) :
                APIService.createUserService().unFollow("" + user.id);
        autoDisposable(observable, new ReLoginObserver() {
            @Override
            public void onNext(Object response) {
                // The event reports the requested isActionFollow, not a value read from the
                // response.
                EventBus.getDefault().post(new FollowingEvent(user, isActionFollow));
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onError(e.getMessage());
            }
        });
    }
}

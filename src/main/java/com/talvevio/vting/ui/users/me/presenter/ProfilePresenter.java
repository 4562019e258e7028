/*
 * Loads and updates user profiles for a ProfileContract.View. For the signed-in user, loadProfile
 * passes the application's cached user to the view without a network call. Any other user is
 * fetched through the user service. update sends the user to the service and reports the cover to
 * the view on success. Both requests go through autoDisposable with a ReLoginObserver, and each
 * error path calls super.onError before showing a message.
 */
package com.talvevio.vting.ui.users.me.presenter;

import android.content.Context;

import com.talvevio.vting.R;
import com.talvevio.vting.VTApplication;
import com.talvevio.vting.api.APIService;
import com.talvevio.vting.api.rx.ReLoginObserver;
import com.talvevio.vting.model.auth.UserModel;
import com.talvevio.vting.ui.users.me.contract.ProfileContract;

public class ProfilePresenter extends ProfileContract.Presenter {
    private Context mContext;
    private ProfileContract.View mView;

    public ProfilePresenter(Context context, ProfileContract.View view) {
        super(view);
        mView = view;
        mContext = context;
    }

    @Override
    public void loadProfile(int userId, UserModel model) {
        // A given model takes precedence over the passed id
        if (model != null) {
            // Example: loadProfile(5, model whose id is 9) looks up user 9, not user 5.
            userId = model.id;
        }
        if (VTApplication.getInstance().isMe(userId)) {
            mView.fillData(VTApplication.getInstance().getUser_2());
        } else {
            autoDisposable(APIService.createUserService().info(Integer.valueOf(userId)), new ReLoginObserver<UserModel>() {
                @Override
                public void onNext(UserModel userModel) {
                    mView.fillData(userModel);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The view gets a fixed string resource here, while update's error path passes
                    // the exception's own message.
                    mView.onError(mContext.getString(R.string.failed_to_load_user_profile));
                }
            });
        }
    }

    @Override
    public void update(UserModel user, String cover) {
        autoDisposable(APIService.createUserService().updateMe(user), new ReLoginObserver<UserModel>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                mView.onError(e.getMessage());
            }

            @Override
            public void onNext(UserModel userModel) {
                // The cover set on the response model and the cover passed to the view are the
                // caller's argument, not a value read from the response.
                userModel.profileCover = cover;
                mView.coverUpdated(cover);
            }
        });
    }
}

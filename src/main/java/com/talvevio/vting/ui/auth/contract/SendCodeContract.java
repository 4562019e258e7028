/*
 * Declares a presenter that sends either a reset code or a regular code to a phone number or mail
 * address, with the view told through onCodeSent.
 */
package com.talvevio.vting.ui.auth.contract;

import com.talvevio.vting.base.BasePresenter;
import com.talvevio.vting.base.IView;

public interface SendCodeContract {
    interface SendCodeView extends IView {
        void onCodeSent(String phone);
    }

    abstract class Presenter extends BasePresenter {

        public Presenter(IView view) {
            super(view);
        }


        public abstract void sendResetCode(String phoneOrMail);

        public abstract void sendCode(String phoneOrMail);
    }
}

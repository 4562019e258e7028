/*
 * Implements ForgetPasswordComponent: the Builder must be given a SendCodeModule, and the
 * component keeps that module as its only state. inject creates a SendCodePresenter from the value
 * that SendCodeModule_ProvideSendCodeFactory.proxyProvideSendCode returns for the module. The
 * presenter is stored in the activity through ForgetPasswordActivity_MembersInjector.
 */
package com.talvevio.vting.ui.auth.component;

import com.talvevio.vting.ui.auth.module.SendCodeModule;
import com.talvevio.vting.ui.auth.module.SendCodeModule_ProvideSendCodeFactory;
import com.talvevio.vting.ui.auth.presenter.SendCodePresenter;
import com.talvevio.vting.ui.auth.view.ForgetPasswordActivity;
import com.talvevio.vting.ui.auth.view.ForgetPasswordActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerForgetPasswordComponent implements ForgetPasswordComponent {
  private SendCodeModule sendCodeModule;

  private DaggerForgetPasswordComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new presenter from the stored module on every call; the register and validate
   * components construct theirs the same way.
   */
  private SendCodePresenter getSendCodePresenter() {
    return new SendCodePresenter(
        SendCodeModule_ProvideSendCodeFactory.proxyProvideSendCode(sendCodeModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.sendCodeModule = builder.sendCodeModule;
  }

  @Override
  public void inject(ForgetPasswordActivity activity) {
    injectForgetPasswordActivity(activity);
  }

  /**
   * Returns the instance only for chaining; inject ignores the returned value.
   */
  private ForgetPasswordActivity injectForgetPasswordActivity(ForgetPasswordActivity instance) {
    ForgetPasswordActivity_MembersInjector.injectMPresenter(instance, getSendCodePresenter());
    return instance;
  }

  public static final class Builder {
    private SendCodeModule sendCodeModule;

    private Builder() {
    }

    /**
     * Throws IllegalStateException, naming the module class, when sendCodeModule(...) was not
     * called before build().
     */
    public ForgetPasswordComponent build() {
      if (sendCodeModule == null) {
        throw new IllegalStateException(SendCodeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerForgetPasswordComponent(this);
    }

    public Builder sendCodeModule(SendCodeModule sendCodeModule) {
      // A null argument fails here with a NullPointerException through Preconditions.checkNotNull,
      // before build() is ever reached.
      this.sendCodeModule = Preconditions.checkNotNull(sendCodeModule);
      return this;
    }
  }
}

/*
 * Implements RegisterComponent with one required SendCodeModule: the Builder checks and holds it,
 * the constructor copies the reference over, and inject sets a fresh SendCodePresenter on
 * RegisterActivity. The presenter's argument comes from
 * SendCodeModule_ProvideSendCodeFactory.proxyProvideSendCode for the stored module, the same
 * wiring that the forget-password and validate components use.
 */
package com.talvevio.vting.ui.auth.component;

import com.talvevio.vting.ui.auth.module.SendCodeModule;
import com.talvevio.vting.ui.auth.module.SendCodeModule_ProvideSendCodeFactory;
import com.talvevio.vting.ui.auth.presenter.SendCodePresenter;
import com.talvevio.vting.ui.auth.view.RegisterActivity;
import com.talvevio.vting.ui.auth.view.RegisterActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerRegisterComponent implements RegisterComponent {
  private SendCodeModule sendCodeModule;

  private DaggerRegisterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * A new SendCodePresenter is created per call, so each injected activity gets its own presenter.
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
  public void inject(RegisterActivity activity) {
    injectRegisterActivity(activity);
  }

  private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
    // Sets the activity's presenter through RegisterActivity_MembersInjector; the returned
    // instance is not used by inject.
    RegisterActivity_MembersInjector.injectMPresenter(instance, getSendCodePresenter());
    return instance;
  }

  public static final class Builder {
    private SendCodeModule sendCodeModule;

    private Builder() {
    }

    public RegisterComponent build() {
      // Throws IllegalStateException naming SendCodeModule when the builder was never given one.
      if (sendCodeModule == null) {
        throw new IllegalStateException(SendCodeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerRegisterComponent(this);
    }

    public Builder sendCodeModule(SendCodeModule sendCodeModule) {
      // A null argument is rejected at once by Preconditions.checkNotNull, so build() fails only
      // when the setter was never called.
      this.sendCodeModule = Preconditions.checkNotNull(sendCodeModule);
      return this;
    }
  }
}

/*
 * Implements ValidateComponent around a required SendCodeModule: the Builder validates and holds
 * the module, and the component keeps it after construction. inject builds a new SendCodePresenter
 * from SendCodeModule_ProvideSendCodeFactory.proxyProvideSendCode and assigns it to
 * ValidateCodeActivity through ValidateCodeActivity_MembersInjector, in the same way as the
 * register and forget-password components.
 */
package com.talvevio.vting.ui.auth.component;

import com.talvevio.vting.ui.auth.module.SendCodeModule;
import com.talvevio.vting.ui.auth.module.SendCodeModule_ProvideSendCodeFactory;
import com.talvevio.vting.ui.auth.presenter.SendCodePresenter;
import com.talvevio.vting.ui.auth.view.ValidateCodeActivity;
import com.talvevio.vting.ui.auth.view.ValidateCodeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerValidateComponent implements ValidateComponent {
  private SendCodeModule sendCodeModule;

  private DaggerValidateComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every call yields a separate presenter instance built from the stored module.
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
  public void inject(ValidateCodeActivity activity) {
    injectValidateCodeActivity(activity);
  }

  private ValidateCodeActivity injectValidateCodeActivity(ValidateCodeActivity instance) {
    // Assigns the presenter to the activity; the return value exists only so that the method can
    // be chained and is ignored by inject.
    ValidateCodeActivity_MembersInjector.injectMPresenter(instance, getSendCodePresenter());
    return instance;
  }

  public static final class Builder {
    private SendCodeModule sendCodeModule;

    private Builder() {
    }

    public ValidateComponent build() {
      // Throws IllegalStateException naming SendCodeModule when sendCodeModule(...) was not called
      // before build().
      if (sendCodeModule == null) {
        throw new IllegalStateException(SendCodeModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerValidateComponent(this);
    }

    public Builder sendCodeModule(SendCodeModule sendCodeModule) {
      // A null module fails here with a NullPointerException, so the builder's field is either
      // unset or non-null.
      this.sendCodeModule = Preconditions.checkNotNull(sendCodeModule);
      return this;
    }
  }
}

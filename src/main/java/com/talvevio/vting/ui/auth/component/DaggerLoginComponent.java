/*
 * Implements LoginComponent: the Builder collects a required LoginModule, and initialize stores it
 * as the component's only state. inject gives LoginActivity a newly built LoginPresenter, whose
 * constructor argument comes from LoginModule_ProvideLoginViewFactory.proxyProvideLoginView for
 * that module.
 */
package com.talvevio.vting.ui.auth.component;

import com.talvevio.vting.ui.auth.module.LoginModule;
import com.talvevio.vting.ui.auth.module.LoginModule_ProvideLoginViewFactory;
import com.talvevio.vting.ui.auth.presenter.LoginPresenter;
import com.talvevio.vting.ui.auth.view.LoginActivity;
import com.talvevio.vting.ui.auth.view.LoginActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerLoginComponent implements LoginComponent {
  private LoginModule loginModule;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each call constructs a separate LoginPresenter; no instance is kept between inject calls.
   */
  private LoginPresenter getLoginPresenter() {
    return new LoginPresenter(LoginModule_ProvideLoginViewFactory.proxyProvideLoginView(loginModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.loginModule = builder.loginModule;
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  private LoginActivity injectLoginActivity(LoginActivity instance) {
    // The presenter is assigned through LoginActivity_MembersInjector.injectMPresenter, so the
    // activity's field is set only after inject is called.
    LoginActivity_MembersInjector.injectMPresenter(instance, getLoginPresenter());
    return instance;
  }

  public static final class Builder {
    private LoginModule loginModule;

    private Builder() {
    }

    public LoginComponent build() {
      // Fails with IllegalStateException when loginModule(...) was skipped, because
      // getLoginPresenter depends on the module.
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder loginModule(LoginModule loginModule) {
      // Preconditions.checkNotNull turns a null module into an immediate NullPointerException, so
      // the stored module is never null once it has been set.
      this.loginModule = Preconditions.checkNotNull(loginModule);
      return this;
    }
  }
}

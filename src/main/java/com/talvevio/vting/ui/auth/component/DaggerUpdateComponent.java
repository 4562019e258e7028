/*
 * Implements UpdateComponent: a Builder that requires an UpdateModule produces the component,
 * which keeps the module as its only state. Each inject call builds an UpdatePresenter from the
 * value of UpdateModule_ProvideUpdateFactory.proxyProvideUpdate for that module. The presenter is
 * stored in UpdateInfoActivity through UpdateInfoActivity_MembersInjector.
 */
package com.talvevio.vting.ui.auth.component;

import com.talvevio.vting.ui.auth.module.UpdateModule;
import com.talvevio.vting.ui.auth.module.UpdateModule_ProvideUpdateFactory;
import com.talvevio.vting.ui.auth.presenter.UpdatePresenter;
import com.talvevio.vting.ui.auth.view.UpdateInfoActivity;
import com.talvevio.vting.ui.auth.view.UpdateInfoActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerUpdateComponent implements UpdateComponent {
  private UpdateModule updateModule;

  private DaggerUpdateComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Constructs a new presenter on every call; nothing is cached between inject calls.
   */
  private UpdatePresenter getUpdatePresenter() {
    return new UpdatePresenter(UpdateModule_ProvideUpdateFactory.proxyProvideUpdate(updateModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.updateModule = builder.updateModule;
  }

  @Override
  public void inject(UpdateInfoActivity activity) {
    injectUpdateInfoActivity(activity);
  }

  private UpdateInfoActivity injectUpdateInfoActivity(UpdateInfoActivity instance) {
    // The activity's presenter field is written here, so it is filled only after inject is called.
    UpdateInfoActivity_MembersInjector.injectMPresenter(instance, getUpdatePresenter());
    return instance;
  }

  public static final class Builder {
    private UpdateModule updateModule;

    private Builder() {
    }

    public UpdateComponent build() {
      // Refuses to build without a module and throws IllegalStateException with the module's class
      // name.
      if (updateModule == null) {
        throw new IllegalStateException(UpdateModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerUpdateComponent(this);
    }

    public Builder updateModule(UpdateModule updateModule) {
      // Preconditions.checkNotNull throws a NullPointerException for a null module, so a null
      // never reaches the stored field.
      this.updateModule = Preconditions.checkNotNull(updateModule);
      return this;
    }
  }
}

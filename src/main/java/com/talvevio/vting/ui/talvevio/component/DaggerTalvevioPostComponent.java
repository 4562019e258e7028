/*
 * Wires a TalvevioComposeActivity to a TalvevioPostPresenter that wraps the view
 * TalvevioPostModule supplies. Callers call builder(), then talvevioPostModule(...), then build(),
 * then inject(activity). The module copied from the builder is the only state, and each inject
 * call makes a new presenter.
 */
package com.talvevio.vting.ui.talvevio.component;

import com.talvevio.vting.ui.talvevio.module.TalvevioPostModule;
import com.talvevio.vting.ui.talvevio.module.TalvevioPostModule_ProvidePostTalvevioViewFactory;
import com.talvevio.vting.ui.talvevio.presenter.TalvevioPostPresenter;
import com.talvevio.vting.ui.talvevio.view.TalvevioComposeActivity;
import com.talvevio.vting.ui.talvevio.view.TalvevioComposeActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerTalvevioPostComponent implements TalvevioPostComponent {
  private TalvevioPostModule talvevioPostModule;

  private DaggerTalvevioPostComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: repeated inject calls each get a separate presenter around the module's view.
   */
  private TalvevioPostPresenter getTalvevioPostPresenter() {
    return new TalvevioPostPresenter(
        TalvevioPostModule_ProvidePostTalvevioViewFactory.proxyProvidePostTalvevioView(talvevioPostModule));
  }

  private void initialize(final Builder builder) {
    this.talvevioPostModule = builder.talvevioPostModule;
  }

  @Override
  public void inject(TalvevioComposeActivity activity) {
    injectTalvevioComposeActivity(activity);
  }

  /**
   * Writes the presenter into the activity through the members injector and returns that same
   * instance.
   */
  private TalvevioComposeActivity injectTalvevioComposeActivity(TalvevioComposeActivity instance) {
    TalvevioComposeActivity_MembersInjector.injectMPresenter(instance, getTalvevioPostPresenter());
    return instance;
  }

  public static final class Builder {
    private TalvevioPostModule talvevioPostModule;

    private Builder() {}

    /**
     * Without a module the component cannot be made, so build() throws IllegalStateException when
     * talvevioPostModule(...) was never called.
     */
    public TalvevioPostComponent build() {
      if (talvevioPostModule == null) {
        throw new IllegalStateException(
            TalvevioPostModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTalvevioPostComponent(this);
    }

    public Builder talvevioPostModule(TalvevioPostModule talvevioPostModule) {
      this.talvevioPostModule = Preconditions.checkNotNull(talvevioPostModule);
      return this;
    }
  }
}

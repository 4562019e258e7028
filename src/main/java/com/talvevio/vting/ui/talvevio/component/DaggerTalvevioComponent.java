/*
 * Wires a TalvevioFragment to a TalvevioPresenter that wraps the view TalvevioModule supplies. The
 * required order is builder(), then talvevioModule(...), then build(), then inject(fragment). The
 * module copied from the builder is the only state kept, and the presenter is created anew for
 * each injection.
 */
package com.talvevio.vting.ui.talvevio.component;

import com.talvevio.vting.ui.talvevio.module.TalvevioModule;
import com.talvevio.vting.ui.talvevio.module.TalvevioModule_ProvideVtinsViewFactory;
import com.talvevio.vting.ui.talvevio.presenter.TalvevioPresenter;
import com.talvevio.vting.ui.talvevio.view.TalvevioFragment;
import com.talvevio.vting.ui.talvevio.view.TalvevioFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerTalvevioComponent implements TalvevioComponent {
  /**
   * Set once from the builder at construction; later calls on the builder do not reach a built
   * component.
   */
  private TalvevioModule talvevioModule;

  private DaggerTalvevioComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private TalvevioPresenter getTalvevioPresenter() {
    // Each call wraps the view from the module in a fresh TalvevioPresenter, so two injections never
    // share one.
    return new TalvevioPresenter(TalvevioModule_ProvideVtinsViewFactory.proxyProvideVtinsView(talvevioModule));
  }

  private void initialize(final Builder builder) {
    this.talvevioModule = builder.talvevioModule;
  }

  @Override
  public void inject(TalvevioFragment mineFrament) {
    injectTalvevioFragment(mineFrament);
  }

  /**
   * Sets the fragment's presenter through the members injector and returns the same instance
   * unchanged.
   */
  private TalvevioFragment injectTalvevioFragment(TalvevioFragment instance) {
    TalvevioFragment_MembersInjector.injectMPresenter(instance, getTalvevioPresenter());
    return instance;
  }

  public static final class Builder {
    private TalvevioModule talvevioModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if talvevioModule(...) was never called, since the component
     * cannot make a module itself.
     */
    public TalvevioComponent build() {
      if (talvevioModule == null) {
        throw new IllegalStateException(TalvevioModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTalvevioComponent(this);
    }

    public Builder talvevioModule(TalvevioModule talvevioModule) {
      // Fails at once on null, so a null module cannot get past this setter to build().
      this.talvevioModule = Preconditions.checkNotNull(talvevioModule);
      return this;
    }
  }
}

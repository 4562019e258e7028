/*
 * Wires a TalvevioCategoryFragment to a new TalvevioCategoryPresenter built around the view that
 * TalvevioCategoryModule supplies. Callers must call builder(), then talvevioCategoryModule(...),
 * then build(), and only then inject(fragment). The module held after build is the component's
 * only state, and each inject call makes a fresh presenter from it.
 */
package com.talvevio.vting.ui.talvevio.component;

import com.talvevio.vting.ui.talvevio.module.TalvevioCategoryModule;
import com.talvevio.vting.ui.talvevio.module.TalvevioCategoryModule_ProvideVtinsCategoryViewFactory;
import com.talvevio.vting.ui.talvevio.presenter.TalvevioCategoryPresenter;
import com.talvevio.vting.ui.talvevio.view.TalvevioCategoryFragment;
import com.talvevio.vting.ui.talvevio.view.TalvevioCategoryFragment_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerTalvevioCategoryComponent implements TalvevioCategoryComponent {
  /**
   * Copied from the builder once at construction and never reassigned, so changing the builder
   * after build() does not affect an existing component.
   */
  private TalvevioCategoryModule talvevioCategoryModule;

  private DaggerTalvevioCategoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: each call builds a new presenter, so injecting two fragments gives each its own
   * presenter.
   */
  private TalvevioCategoryPresenter getTalvevioCategoryPresenter() {
    return new TalvevioCategoryPresenter(
        TalvevioCategoryModule_ProvideVtinsCategoryViewFactory.proxyProvideVtinsCategoryView(talvevioCategoryModule));
  }

  private void initialize(final Builder builder) {
    this.talvevioCategoryModule = builder.talvevioCategoryModule;
  }

  @Override
  public void inject(TalvevioCategoryFragment mineFrament) {
    injectTalvevioCategoryFragment(mineFrament);
  }

  /**
   * Writes the presenter into the fragment through the members injector and returns the same
   * instance, a return value that inject ignores.
   */
  private TalvevioCategoryFragment injectTalvevioCategoryFragment(TalvevioCategoryFragment instance) {
    TalvevioCategoryFragment_MembersInjector.injectMPresenter(instance, getTalvevioCategoryPresenter());
    return instance;
  }

  public static final class Builder {
    private TalvevioCategoryModule talvevioCategoryModule;

    private Builder() {}

    /**
     * There is no default module, so build() without talvevioCategoryModule(...) throws
     * IllegalStateException here rather than later during injection.
     */
    public TalvevioCategoryComponent build() {
      if (talvevioCategoryModule == null) {
        throw new IllegalStateException(
            TalvevioCategoryModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerTalvevioCategoryComponent(this);
    }

    public Builder talvevioCategoryModule(TalvevioCategoryModule talvevioCategoryModule) {
      // Null is rejected here at once, so the check in build() only catches a module that was
      // never set.
      this.talvevioCategoryModule = Preconditions.checkNotNull(talvevioCategoryModule);
      return this;
    }
  }
}

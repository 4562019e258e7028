/*
 * Implements DNAComponent around a single module: the Builder requires a DNAModule, the component
 * stores it, and each inject call builds a DNAPresenter from the module's provided value. That
 * presenter is set on the activity through SelectDNAActivity_MembersInjector. Nothing is cached.
 */
package com.talvevio.vting.ui.auth.component;

import com.talvevio.vting.ui.auth.module.DNAModule;
import com.talvevio.vting.ui.auth.module.DNAModule_ProvideDNAFactory;
import com.talvevio.vting.ui.auth.presenter.DNAPresenter;
import com.talvevio.vting.ui.auth.view.SelectDNAActivity;
import com.talvevio.vting.ui.auth.view.SelectDNAActivity_MembersInjector;

import dagger.internal.Preconditions;

public final class DaggerDNAComponent implements DNAComponent {
  private DNAModule dNAModule;

  private DaggerDNAComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Constructs a new presenter on each call, so two inject calls produce two separate presenter
   * instances.
   */
  private DNAPresenter getDNAPresenter() {
    return new DNAPresenter(DNAModule_ProvideDNAFactory.proxyProvideDNA(dNAModule));
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.dNAModule = builder.dNAModule;
  }

  @Override
  public void inject(SelectDNAActivity activity) {
    injectSelectDNAActivity(activity);
  }

  private SelectDNAActivity injectSelectDNAActivity(SelectDNAActivity instance) {
    SelectDNAActivity_MembersInjector.injectMPresenter(instance, getDNAPresenter());
    return instance;
  }

  public static final class Builder {
    private DNAModule dNAModule;

    private Builder() {
    }

    /**
     * Fails with IllegalStateException if dNAModule(...) was never called, since the presenter
     * cannot be built without the module.
     */
    public DNAComponent build() {
      if (dNAModule == null) {
        throw new IllegalStateException(DNAModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerDNAComponent(this);
    }

    public Builder dNAModule(DNAModule dNAModule) {
      // A null module is rejected here with a NullPointerException from
      // Preconditions.checkNotNull, so build() sees null only when the setter was skipped.
      this.dNAModule = Preconditions.checkNotNull(dNAModule);
      return this;
    }
  }
}

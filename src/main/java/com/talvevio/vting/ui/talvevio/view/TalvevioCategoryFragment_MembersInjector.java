/*
 * Injects the fragment's presenter by taking a TalvevioCategoryPresenter from the provider and
 * assigning it to the fragment's package-visible mPresenter field.
 */
package com.talvevio.vting.ui.talvevio.view;

import com.talvevio.vting.ui.talvevio.presenter.TalvevioCategoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TalvevioCategoryFragment_MembersInjector implements MembersInjector<TalvevioCategoryFragment> {
    private final Provider<TalvevioCategoryPresenter> mPresenterProvider;

    public TalvevioCategoryFragment_MembersInjector(Provider<TalvevioCategoryPresenter> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    public static MembersInjector<TalvevioCategoryFragment> create(Provider<TalvevioCategoryPresenter> mPresenterProvider) {
        return new TalvevioCategoryFragment_MembersInjector(mPresenterProvider);
    }

    @Override
    public void injectMembers(TalvevioCategoryFragment instance) {
        // Each call asks the provider for a presenter, so the scope behind the provider decides
        // whether instances are shared.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static void injectMPresenter(TalvevioCategoryFragment instance, TalvevioCategoryPresenter mPresenter) {
        instance.mPresenter = mPresenter;
    }
}

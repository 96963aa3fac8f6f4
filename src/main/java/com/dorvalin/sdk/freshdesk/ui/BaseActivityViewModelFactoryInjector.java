/*
 * Fills the viewModelFactory field of a BaseActivity with a ViewModelProvider.Factory drawn from a
 * provider. injectMembers reads the provider once per activity. The static injectViewModelFactory
 * lets other injectors, such as SDKWebViewActivityMembersInjector, set the same field.
 */
package com.dorvalin.sdk.freshdesk.ui;

import androidx.lifecycle.ViewModelProvider;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class BaseActivityViewModelFactoryInjector implements MembersInjector<BaseActivity> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public BaseActivityViewModelFactoryInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new BaseActivityViewModelFactoryInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.ui.BaseActivity.viewModelFactory")
  public static void injectViewModelFactory(BaseActivity instance,
      ViewModelProvider.Factory viewModelFactory) {
    // Plain field assignment: any value already in the field is overwritten, and a null argument
    // is stored as is.
    instance.viewModelFactory = viewModelFactory;
  }
}

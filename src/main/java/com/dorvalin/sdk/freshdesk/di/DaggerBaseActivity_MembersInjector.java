/*
 * Fills the two injected fields of a DaggerBaseActivity. injectMembers takes one value from each
 * provider, stores the view-model factory through BaseActivityViewModelFactoryInjector, and writes
 * the Android injector straight into the field. The static injectAndroidInjector is also called on
 * its own by DaggerSDKComponent when it builds the injector itself instead of reading a provider.
 */
package com.dorvalin.sdk.freshdesk.di;

import androidx.lifecycle.ViewModelProvider;

import com.dorvalin.sdk.freshdesk.ui.BaseActivityViewModelFactoryInjector;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class DaggerBaseActivity_MembersInjector implements MembersInjector<DaggerBaseActivity> {
  public final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public DaggerBaseActivity_MembersInjector(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.androidInjectorProvider = androidInjectorProvider;
  }

  public static MembersInjector<DaggerBaseActivity> create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    return new DaggerBaseActivity_MembersInjector(viewModelFactoryProvider, androidInjectorProvider);
  }

  @Override
  public void injectMembers(DaggerBaseActivity instance) {
    // Providers are read on every call, so each activity gets whatever they return at injection
    // time. The view-model factory is always set before the Android injector.
    BaseActivityViewModelFactoryInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAndroidInjector(instance, androidInjectorProvider.get());
  }

  @InjectedFieldSignature("com.dorvalin.sdk.freshdesk.di.DaggerBaseActivity.androidInjector")
  public static void injectAndroidInjector(DaggerBaseActivity instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}

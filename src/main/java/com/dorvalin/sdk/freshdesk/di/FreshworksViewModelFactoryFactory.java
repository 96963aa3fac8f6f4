/*
 * Builds a FreshworksViewModelFactory from a map that ties each ViewModel class to a provider of
 * that ViewModel. The map is fetched from its own provider only when get() is called, so every
 * call constructs a fresh factory around whatever map the provider returns at that moment.
 */
package com.dorvalin.sdk.freshdesk.di;

import androidx.lifecycle.ViewModel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import java.util.Map;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FreshworksViewModelFactoryFactory implements Factory<FreshworksViewModelFactory> {
  public final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap;

  public FreshworksViewModelFactoryFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap) {
    this.providerMap = providerMap;
  }

  @Override
  public FreshworksViewModelFactory get() {
    // The map provider is resolved here and not in the constructor, so creating this factory never
    // forces the map to be built early.
    return newInstance(providerMap.get());
  }

  public static FreshworksViewModelFactoryFactory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providerMap) {
    return new FreshworksViewModelFactoryFactory(providerMap);
  }

  public static FreshworksViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> providerMap) {
    return new FreshworksViewModelFactory(providerMap);
  }
}

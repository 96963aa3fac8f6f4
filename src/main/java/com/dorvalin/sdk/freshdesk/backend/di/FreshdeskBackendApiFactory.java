/*
 * Supplies FreshdeskBackendApi objects by fetching a Retrofit from its provider and passing it to
 * BackendModule's companion provider method. Each get() repeats both steps, so nothing is cached
 * here.
 */
package com.dorvalin.sdk.freshdesk.backend.di;

import com.dorvalin.sdk.freshdesk.backend.api.FreshdeskBackendApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import retrofit2.Retrofit;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class FreshdeskBackendApiFactory implements Factory<FreshdeskBackendApi> {
  public final Provider<Retrofit> retrofitProvider;

  public FreshdeskBackendApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FreshdeskBackendApi get() {
    return provideFreshdeskBackendApi(retrofitProvider.get());
  }

  public static FreshdeskBackendApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new FreshdeskBackendApiFactory(retrofitProvider);
  }

  public static FreshdeskBackendApi provideFreshdeskBackendApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
    // callers never receive a null API object.
    return Preconditions.checkNotNullFromProvides(BackendModule.Companion.provideFreshdeskBackendApi(retrofit));
  }
}

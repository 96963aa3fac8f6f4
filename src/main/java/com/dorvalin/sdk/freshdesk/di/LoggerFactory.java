/*
 * Supplies a Logger by passing a Context and a LogUploader to
 * LoggerModule.Companion.provideLogger. Both are pulled from their providers on every get(). The
 * class caches no Logger, so each get() calls the module method again.
 */
package com.dorvalin.sdk.freshdesk.di;

import android.content.Context;

import com.dorvalin.logging.LogUploader;
import com.dorvalin.logging.sampling.Logger;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LoggerFactory implements Factory<Logger> {
  public final Provider<Context> contextProvider;

  public final Provider<LogUploader> logUploaderProvider;

  public LoggerFactory(Provider<Context> contextProvider,
      Provider<LogUploader> logUploaderProvider) {
    this.contextProvider = contextProvider;
    this.logUploaderProvider = logUploaderProvider;
  }

  @Override
  public Logger get() {
    return provideLogger(contextProvider.get(), logUploaderProvider.get());
  }

  public static LoggerFactory create(Provider<Context> contextProvider,
      Provider<LogUploader> logUploaderProvider) {
    return new LoggerFactory(contextProvider, logUploaderProvider);
  }

  public static Logger provideLogger(Context context, LogUploader logUploader) {
    // checkNotNullFromProvides throws if the module method returns null, so a null Logger never
    // reaches the users of this binding.
    return Preconditions.checkNotNullFromProvides(LoggerModule.Companion.provideLogger(context, logUploader));
  }
}

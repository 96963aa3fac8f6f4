/*
 * Supplies WebViewStartupManager objects with no inputs. create always returns the single holder
 * instance, and get builds a new manager on every call.
 */
package com.dorvalin.sdk.freshdesk.core;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WebViewStartupManagerFactory implements Factory<WebViewStartupManager> {
  // Although Singleton is the recorded scope, this method builds a new manager each time, so one
  // shared manager relies on the component caching the result.
  @Override
  public WebViewStartupManager get() {
    return newInstance();
  }

  public static WebViewStartupManagerFactory create() {
    return InstanceHolder.getInstance();
  }

  public static WebViewStartupManager newInstance() {
    return new WebViewStartupManager();
  }

  public static final class InstanceHolder {
    public static final WebViewStartupManagerFactory INSTANCE = new WebViewStartupManagerFactory();

    public static WebViewStartupManagerFactory getInstance() {
      return INSTANCE;
    }
  }
}

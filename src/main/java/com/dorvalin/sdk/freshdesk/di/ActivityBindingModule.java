/*
 * Registers SDKWebViewActivity for Android injection. Its subcomponent's factory is bound into a
 * map keyed by the activity class, where a dispatching injector can look it up.
 */
package com.dorvalin.sdk.freshdesk.di;

import com.dorvalin.sdk.freshdesk.ui.SDKWebViewActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = ActivityBindingModule.SDKWebViewActivitySubcomponent.class
)
public abstract class ActivityBindingModule {
  @Binds
  @IntoMap
  @ClassKey(SDKWebViewActivity.class)
  public abstract AndroidInjector.Factory<?> bindSDKWebViewActivityInjectorFactory(SDKWebViewActivitySubcomponent.SDKWebViewActivitySubcomponentFactory builder);

  /**
   * Subcomponent whose injector fills an SDKWebViewActivity's fields. Its nested factory is what
   * gets bound into the map above.
   */
  @Subcomponent
  public interface SDKWebViewActivitySubcomponent extends AndroidInjector<SDKWebViewActivity> {
    @Subcomponent.Factory
    interface SDKWebViewActivitySubcomponentFactory extends AndroidInjector.Factory<SDKWebViewActivity> {
    }
  }
}

/*
 * Binds the views of the activity_web_widget layout to typed fields. inflate turns the layout into
 * a view tree, and bind looks up the five required children by id and returns a holder whose root
 * is the layout's ConstraintLayout. Callers either inflate directly or pass an already inflated
 * root to bind. Either way, a missing child fails the whole bind instead of leaving a null field.
 */
package com.dorvalin.sdk.freshdesk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorvalin.sdk.freshdesk.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ActivityWebWidgetBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flWebViewContainer;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final CircularProgressIndicator progressBar;

  @NonNull
  public final RelativeLayout rootContainer;

  @NonNull
  public final View statusBar;

  public ActivityWebWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flWebViewContainer, @NonNull View navigationBar,
      @NonNull CircularProgressIndicator progressBar, @NonNull RelativeLayout rootContainer,
      @NonNull View statusBar) {
    this.rootView = rootView;
    this.flWebViewContainer = flWebViewContainer;
    this.navigationBar = navigationBar;
    this.progressBar = progressBar;
    this.rootContainer = rootContainer;
    this.statusBar = statusBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: there is no parent, so the caller attaches the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater take layout parameters from it
    // without attaching. Attaching happens just below, so attachToParent true requires a non-null
    // parent or addView throws.
    View root = inflater.inflate(R.layout.activity_web_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebWidgetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path while id still
    // holds the id that was not found. For example, if progressBar is absent, id equals
    // R.id.progressBar when the break fires.
    missingId: {
      id = R.id.flWebViewContainer;
      FrameLayout flWebViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flWebViewContainer == null) {
        break missingId;
      }

      id = R.id.navigationBar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CircularProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rootContainer;
      RelativeLayout rootContainer = ViewBindings.findChildViewById(rootView, id);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ActivityWebWidgetBinding((ConstraintLayout) rootView, flWebViewContainer,
          navigationBar, progressBar, rootContainer, statusBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

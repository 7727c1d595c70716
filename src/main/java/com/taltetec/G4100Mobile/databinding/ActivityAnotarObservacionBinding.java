/*
 * Binds layout activity_anotar_observacion, whose root is a CoordinatorLayout, to a floating
 * action button and a toolbar held in final fields. inflate builds the tree and delegates to bind,
 * which requires both views and throws a NullPointerException naming the first one it cannot find.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityAnotarObservacionBinding implements ViewBinding {
  /**
   * Typed CoordinatorLayout to match the cast in bind; a layout with another root type would fail
   * there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton faListo;

  @NonNull
  public final Toolbar toolbar;

  private ActivityAnotarObservacionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton faListo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.faListo = faListo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnotarObservacionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnotarObservacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. Attaching happens afterwards, and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_anotar_observacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnotarObservacionBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // faListo is checked before toolbar. If both are missing, only faListo is reported, because
    // the break skips the toolbar lookup.
    missingId: {
      id = R.id.faListo;
      FloatingActionButton faListo = ViewBindings.findChildViewById(rootView, id);
      if (faListo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityAnotarObservacionBinding((CoordinatorLayout) rootView, faListo, toolbar);
    }
    // Turns the failed id into its resource name, which getResourceName looks up in rootView's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

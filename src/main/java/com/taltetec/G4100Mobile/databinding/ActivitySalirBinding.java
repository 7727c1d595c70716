/*
 * Wraps the activity_salir layout: bind finds a FloatingActionButton and a Toolbar under a
 * CoordinatorLayout root and keeps them in final fields, and both inflate overloads end in bind.
 * It uses the same two ids and view types as the binding for activity_visita and differs only in
 * the layout it inflates, so a missing view in either layout is reported the same way.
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

public final class ActivitySalirBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton faListo;

  @NonNull
  public final Toolbar toolbar;

  private ActivitySalirBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivitySalirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attachment is done separately and only when
    // asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_salir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySalirBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // faListo is checked first, so if both views are absent the message names faListo and toolbar
    // is never looked up.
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

      return new ActivitySalirBinding((CoordinatorLayout) rootView, faListo, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_hacer_documento layout, giving typed access to its CoordinatorLayout root and
 * to the faListo and toolbar views beneath it. inflate produces the tree and delegates to bind;
 * bind searches both ids and returns a binding built by the private constructor, or throws if
 * either id has no view.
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

public final class ActivityHacerDocumentoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton faListo;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHacerDocumentoBinding(@NonNull CoordinatorLayout rootView,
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
  public static ActivityHacerDocumentoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent, so the root gets no layout
    // parameters from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHacerDocumentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_hacer_documento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHacerDocumentoBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Stops at the first missing view: if faListo is found and toolbar is not, id is left as
    // R.id.toolbar and the error names toolbar.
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

      return new ActivityHacerDocumentoBinding((CoordinatorLayout) rootView, faListo, toolbar);
    }
    // The full resource name makes the message identify the view rather than show a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

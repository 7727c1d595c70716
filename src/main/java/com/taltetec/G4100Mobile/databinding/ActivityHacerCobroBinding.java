/*
 * Binds the activity_hacer_cobro layout to its CoordinatorLayout root and two child views,
 * fbFinalizar and toolbar. Either inflate overload inflates the layout and calls bind, and bind
 * returns a binding only after finding both views, so neither public field is ever null.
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

public final class ActivityHacerCobroBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton fbFinalizar;

  @NonNull
  public final Toolbar toolbar;

  private ActivityHacerCobroBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton fbFinalizar, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.fbFinalizar = fbFinalizar;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHacerCobroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHacerCobroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value the layout's root; the optional
    // addView then attaches it, and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_hacer_cobro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHacerCobroBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // fbFinalizar is checked before toolbar, so when both are absent the error reports
    // fbFinalizar.
    missingId: {
      id = R.id.fbFinalizar;
      FloatingActionButton fbFinalizar = ViewBindings.findChildViewById(rootView, id);
      if (fbFinalizar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a CoordinatorLayout; another root class
      // fails with ClassCastException.
      return new ActivityHacerCobroBinding((CoordinatorLayout) rootView, fbFinalizar, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

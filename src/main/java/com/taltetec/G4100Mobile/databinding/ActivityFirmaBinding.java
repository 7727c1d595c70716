/*
 * Binds the activity_firma layout: a ConstraintLayout root holding two Buttons, bFirmar and
 * bLimpiar, and a PaintView from the app's own views package. inflate builds the tree and always
 * passes it to bind, which looks the three views up in that order and either builds the binding or
 * throws a NullPointerException naming the first missing id.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;
import com.taltetec.G4100Mobile.views.PaintView;

public final class ActivityFirmaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bFirmar;

  @NonNull
  public final Button bLimpiar;

  /**
   * Typed as PaintView, so the view found under this id must be of that class or a subclass;
   * findChildViewById returns it through a generic type, so a mismatch surfaces as
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final PaintView paintView;

  private ActivityFirmaBinding(@NonNull ConstraintLayout rootView, @NonNull Button bFirmar,
      @NonNull Button bLimpiar, @NonNull PaintView paintView) {
    this.rootView = rootView;
    this.bFirmar = bFirmar;
    this.bLimpiar = bLimpiar;
    this.paintView = paintView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFirmaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFirmaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_firma, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFirmaBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // For example, with bFirmar present and bLimpiar absent, id is R.id.bLimpiar at the break, so
    // the error names bLimpiar and paintView is never searched.
    missingId: {
      id = R.id.bFirmar;
      Button bFirmar = ViewBindings.findChildViewById(rootView, id);
      if (bFirmar == null) {
        break missingId;
      }

      id = R.id.bLimpiar;
      Button bLimpiar = ViewBindings.findChildViewById(rootView, id);
      if (bLimpiar == null) {
        break missingId;
      }

      id = R.id.paintView;
      PaintView paintView = ViewBindings.findChildViewById(rootView, id);
      if (paintView == null) {
        break missingId;
      }

      return new ActivityFirmaBinding((ConstraintLayout) rootView, bFirmar, bLimpiar, paintView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

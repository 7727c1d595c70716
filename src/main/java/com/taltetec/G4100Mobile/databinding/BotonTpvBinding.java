/*
 * Wraps the boton_tpv layout: inflate builds it, and bind finds an ImageView, two LinearLayouts
 * and a TextView under a ConstraintLayout root, keeping them in final fields. Each inflate call
 * builds a separate view tree and binding, so several instances can coexist, each holding its own
 * views.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class BotonTpvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout lColor;

  @NonNull
  public final LinearLayout lTam;

  @NonNull
  public final TextView tvNombre;

  private BotonTpvBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull LinearLayout lColor, @NonNull LinearLayout lTam, @NonNull TextView tvNombre) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.lColor = lColor;
    this.lTam = lTam;
    this.tvNombre = tvNombre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BotonTpvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BotonTpvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes the root's layout params. addView attaches
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.boton_tpv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BotonTpvBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run imageView, lColor, lTam, tvNombre. The first null breaks out with id at that
    // view, so the message names the earliest missing one.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lColor;
      LinearLayout lColor = ViewBindings.findChildViewById(rootView, id);
      if (lColor == null) {
        break missingId;
      }

      id = R.id.lTam;
      LinearLayout lTam = ViewBindings.findChildViewById(rootView, id);
      if (lTam == null) {
        break missingId;
      }

      id = R.id.tvNombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new BotonTpvBinding((ConstraintLayout) rootView, imageView, lColor, lTam, tvNombre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

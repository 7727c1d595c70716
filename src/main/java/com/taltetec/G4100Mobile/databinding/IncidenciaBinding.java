/*
 * Binds the incidencia layout's three TextViews, tvDescripcion, tvPersona and tvPrevista, to final
 * fields. Both inflate overloads inflate the resource without letting the inflater attach it, then
 * call bind. bind runs the ID lookups in field order and builds the binding only when all three
 * succeed; on the first failure it throws a NullPointerException naming that ID.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class IncidenciaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDescripcion;

  @NonNull
  public final TextView tvPersona;

  @NonNull
  public final TextView tvPrevista;

  private IncidenciaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvDescripcion,
      @NonNull TextView tvPersona, @NonNull TextView tvPrevista) {
    this.rootView = rootView;
    this.tvDescripcion = tvDescripcion;
    this.tvPersona = tvPersona;
    this.tvPrevista = tvPrevista;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root view on every call: the view inflated from the layout, or the one
    // passed to bind.
    return rootView;
  }

  @NonNull
  public static IncidenciaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncidenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.incidencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncidenciaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The breaks inside the block skip the return, so the lines after the block run only when a
    // lookup came back null.
    missingId: {
      id = R.id.tvDescripcion;
      TextView tvDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripcion == null) {
        break missingId;
      }

      id = R.id.tvPersona;
      TextView tvPersona = ViewBindings.findChildViewById(rootView, id);
      if (tvPersona == null) {
        break missingId;
      }

      id = R.id.tvPrevista;
      TextView tvPrevista = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevista == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or the cast throws ClassCastException.
      return new IncidenciaBinding((ConstraintLayout) rootView, tvDescripcion, tvPersona,
          tvPrevista);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

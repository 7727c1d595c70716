/*
 * Gives typed access to the linea_documento layout, whose five TextViews are tvCantidad,
 * tvImporte, tvNombre, tvObservaciones and tvPrecio. inflate builds the view tree from the
 * resource. bind, which can also be called on a tree built elsewhere, finds the five views by ID
 * in that order and passes them with the root to the private constructor. Any missing view stops
 * bind with a NullPointerException naming it, so an instance never has a null field. Callers set
 * the texts through the fields and use getRoot to add the layout to a container.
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

public final class LineaDocumentoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCantidad;

  @NonNull
  public final TextView tvImporte;

  @NonNull
  public final TextView tvNombre;

  @NonNull
  public final TextView tvObservaciones;

  @NonNull
  public final TextView tvPrecio;

  private LineaDocumentoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCantidad,
      @NonNull TextView tvImporte, @NonNull TextView tvNombre, @NonNull TextView tvObservaciones,
      @NonNull TextView tvPrecio) {
    this.rootView = rootView;
    this.tvCantidad = tvCantidad;
    this.tvImporte = tvImporte;
    this.tvNombre = tvNombre;
    this.tvObservaciones = tvObservaciones;
    this.tvPrecio = tvPrecio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LineaDocumentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineaDocumentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true, addView does it afterwards
    // and so needs a non-null parent.
    View root = inflater.inflate(R.layout.linea_documento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LineaDocumentoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // id is reassigned before every lookup so that, after a break, it holds the ID that just
    // failed. For example, a null tvNombre leaves id as R.id.tvNombre, and tvObservaciones and
    // tvPrecio are never looked up.
    missingId: {
      id = R.id.tvCantidad;
      TextView tvCantidad = ViewBindings.findChildViewById(rootView, id);
      if (tvCantidad == null) {
        break missingId;
      }

      id = R.id.tvImporte;
      TextView tvImporte = ViewBindings.findChildViewById(rootView, id);
      if (tvImporte == null) {
        break missingId;
      }

      id = R.id.tvNombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      id = R.id.tvObservaciones;
      TextView tvObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (tvObservaciones == null) {
        break missingId;
      }

      id = R.id.tvPrecio;
      TextView tvPrecio = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecio == null) {
        break missingId;
      }

      return new LineaDocumentoBinding((ConstraintLayout) rootView, tvCantidad, tvImporte, tvNombre,
          tvObservaciones, tvPrecio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

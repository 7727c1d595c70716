/*
 * Turns the fecha_agente_comentario layout into an object with three TextView fields and its
 * ConstraintLayout root. inflate creates the views from the resource, and bind locates tvAgente,
 * tvComentario and tvFecha by ID in that order. bind can also wrap a tree inflated by other code,
 * as long as that tree contains all three views. A failed lookup ends in a NullPointerException
 * carrying the resource name, never in a binding with null fields.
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

public final class FechaAgenteComentarioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAgente;

  @NonNull
  public final TextView tvComentario;

  @NonNull
  public final TextView tvFecha;

  private FechaAgenteComentarioBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvAgente, @NonNull TextView tvComentario, @NonNull TextView tvFecha) {
    this.rootView = rootView;
    this.tvAgente = tvAgente;
    this.tvComentario = tvComentario;
    this.tvFecha = tvFecha;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FechaAgenteComentarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FechaAgenteComentarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true the parent must be non-null, since addView is called on it; when
    // it is false, parent only supplies layout params to the inflater.
    View root = inflater.inflate(R.layout.fecha_agente_comentario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FechaAgenteComentarioBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.tvAgente;
      TextView tvAgente = ViewBindings.findChildViewById(rootView, id);
      if (tvAgente == null) {
        break missingId;
      }

      id = R.id.tvComentario;
      TextView tvComentario = ViewBindings.findChildViewById(rootView, id);
      if (tvComentario == null) {
        break missingId;
      }

      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      return new FechaAgenteComentarioBinding((ConstraintLayout) rootView, tvAgente, tvComentario,
          tvFecha);
    }
    // getResourceName turns the numeric id into a readable name, such as package:id/tvComentario
    // when tvComentario was the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

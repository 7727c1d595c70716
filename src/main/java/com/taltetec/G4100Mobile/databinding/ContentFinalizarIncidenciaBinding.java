/*
 * Binds the content_finalizar_incidencia layout. The bind method requires five child views under a
 * ConstraintLayout root and throws on the first one it cannot find. Both inflate overloads create
 * the view tree and pass it to bind. After that the caller works with the public final fields and
 * getRoot(), none of which change.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class ContentFinalizarIncidenciaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etFecha;

  @NonNull
  public final EditText etHora;

  @NonNull
  public final EditText etObservaciones;

  @NonNull
  public final LinearLayout lista;

  @NonNull
  public final ProgressBar progressBar;

  private ContentFinalizarIncidenciaBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etFecha, @NonNull EditText etHora, @NonNull EditText etObservaciones,
      @NonNull LinearLayout lista, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.etFecha = etFecha;
    this.etHora = etHora;
    this.etObservaciones = etObservaciones;
    this.lista = lista;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentFinalizarIncidenciaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentFinalizarIncidenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the layout root, which bind casts to
    // ConstraintLayout. When a parent is given, it still supplies the root's layout params.
    View root = inflater.inflate(R.layout.content_finalizar_incidencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentFinalizarIncidenciaBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order etFecha, etHora, etObservaciones, lista, progressBar. If etFecha
    // exists but etHora does not, the break leaves id at R.id.etHora and the last three views are
    // never searched.
    missingId: {
      id = R.id.etFecha;
      EditText etFecha = ViewBindings.findChildViewById(rootView, id);
      if (etFecha == null) {
        break missingId;
      }

      id = R.id.etHora;
      EditText etHora = ViewBindings.findChildViewById(rootView, id);
      if (etHora == null) {
        break missingId;
      }

      id = R.id.etObservaciones;
      EditText etObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (etObservaciones == null) {
        break missingId;
      }

      id = R.id.lista;
      LinearLayout lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is cast only after all five views have been found.
      return new ContentFinalizarIncidenciaBinding((ConstraintLayout) rootView, etFecha, etHora,
          etObservaciones, lista, progressBar);
    }
    // The message carries the resource name rather than the number, so the failure points at the
    // missing layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the content_visita layout, which holds three EditTexts, a LinearLayout, a
 * ProgressBar and a TextView under a ConstraintLayout root. The two inflate overloads build the
 * tree from the layout resource and pass it to bind. bind also accepts views inflated elsewhere;
 * it resolves the six children and returns them together with the root. Once an instance exists
 * every field is non-null, because bind throws rather than construct the object with a gap.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class ContentVisitaBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout so getRoot can return the exact root type instead of a plain View.
   */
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

  @NonNull
  public final TextView tvDistancia;

  private ContentVisitaBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etFecha,
      @NonNull EditText etHora, @NonNull EditText etObservaciones, @NonNull LinearLayout lista,
      @NonNull ProgressBar progressBar, @NonNull TextView tvDistancia) {
    this.rootView = rootView;
    this.etFecha = etFecha;
    this.etHora = etHora;
    this.etObservaciones = etObservaciones;
    this.lista = lista;
    this.progressBar = progressBar;
    this.tvDistancia = tvDistancia;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentVisitaBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no parent layout params; the caller must add getRoot to a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentVisitaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_visita, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentVisitaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // A labeled block takes the place of nested ifs: id is set before each lookup, and a null
    // result breaks out past the return, so the code after the block knows which ID failed.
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

      id = R.id.tvDistancia;
      TextView tvDistancia = ViewBindings.findChildViewById(rootView, id);
      if (tvDistancia == null) {
        break missingId;
      }

      // The cast requires the given root view itself to be a ConstraintLayout; any other type
      // throws ClassCastException here, after all six lookups have passed.
      return new ContentVisitaBinding((ConstraintLayout) rootView, etFecha, etHora, etObservaciones,
          lista, progressBar, tvDistancia);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

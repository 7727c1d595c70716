/*
 * Binds the views of layout activities_buscador_fecha, a text field, a spinner, a list container,
 * a progress bar and three text views, to typed final fields. Both inflate overloads inflate the
 * layout and hand its root to bind, which looks up all seven required children in declaration
 * order and builds the instance only if every one is present. Nothing beyond the view references
 * is stored. A missing view stops bind with a NullPointerException naming the first id it could
 * not find.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class ActivitiesBuscadorFechaBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the inflated root to ConstraintLayout, so a layout whose
   * root is another view type fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etFecha;

  @NonNull
  public final LinearLayout lista;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spAgente;

  @NonNull
  public final TextView tvMostrando;

  @NonNull
  public final TextView tvTotal;

  /**
   * A separate id from tvTotal. Both are required, so bind fails if either one is missing from the
   * layout.
   */
  @NonNull
  public final TextView tveTotal;

  private ActivitiesBuscadorFechaBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etFecha, @NonNull LinearLayout lista, @NonNull ProgressBar progressBar,
      @NonNull Spinner spAgente, @NonNull TextView tvMostrando, @NonNull TextView tvTotal,
      @NonNull TextView tveTotal) {
    this.rootView = rootView;
    this.etFecha = etFecha;
    this.lista = lista;
    this.progressBar = progressBar;
    this.spAgente = spAgente;
    this.tvMostrando = tvMostrando;
    this.tvTotal = tvTotal;
    this.tveTotal = tveTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesBuscadorFechaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout params are not applied and the view stays
    // detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesBuscadorFechaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout params; false keeps
    // inflate returning the layout root, which bind needs. Attaching is done by hand below, and
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activities_buscador_fecha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesBuscadorFechaBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out to the error path below. For example, if spAgente is
    // missing: etFecha, lista and progressBar are found, id becomes R.id.spAgente, and
    // tvMostrando, tvTotal and tveTotal are never looked up.
    missingId: {
      id = R.id.etFecha;
      EditText etFecha = ViewBindings.findChildViewById(rootView, id);
      if (etFecha == null) {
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

      id = R.id.spAgente;
      Spinner spAgente = ViewBindings.findChildViewById(rootView, id);
      if (spAgente == null) {
        break missingId;
      }

      id = R.id.tvMostrando;
      TextView tvMostrando = ViewBindings.findChildViewById(rootView, id);
      if (tvMostrando == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tveTotal;
      TextView tveTotal = ViewBindings.findChildViewById(rootView, id);
      if (tveTotal == null) {
        break missingId;
      }

      // The arguments go in constructor order. tvMostrando, tvTotal and tveTotal share a type, so
      // swapping them would still compile but bind the wrong fields.
      return new ActivitiesBuscadorFechaBinding((ConstraintLayout) rootView, etFecha, lista,
          progressBar, spAgente, tvMostrando, tvTotal, tveTotal);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

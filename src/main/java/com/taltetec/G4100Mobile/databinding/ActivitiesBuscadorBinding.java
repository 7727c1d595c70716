/*
 * Binds the views of layout activities_buscador to typed final fields, so callers look each view
 * up once instead of searching the tree every time. Both inflate overloads build the tree and pass
 * its root to bind. bind finds every required child by id in a fixed order and only then calls the
 * private constructor. A layout missing any required view makes bind throw a NullPointerException
 * that names the first missing id.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivitiesBuscadorBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is typed ConstraintLayout because bind casts the root to that type,
   * which throws ClassCastException if the layout's root is some other view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bBuscar;

  @NonNull
  public final LinearLayout lista;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EditText tvBuscar;

  @NonNull
  public final TextView tvMostrando;

  private ActivitiesBuscadorBinding(@NonNull ConstraintLayout rootView, @NonNull Button bBuscar,
      @NonNull LinearLayout lista, @NonNull ProgressBar progressBar, @NonNull EditText tvBuscar,
      @NonNull TextView tvMostrando) {
    this.rootView = rootView;
    this.bBuscar = bBuscar;
    this.lista = lista;
    this.progressBar = progressBar;
    this.tvBuscar = tvBuscar;
    this.tvMostrando = tvMostrando;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesBuscadorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater drops the layout params declared on the XML root, and the
    // tree is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesBuscadorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent without
    // attaching. Attaching is done below so that bind always gets the layout root; inflating with
    // attachToRoot true would return the parent instead. When attachToParent is true, parent must
    // not be null.
    View root = inflater.inflate(R.layout.activities_buscador, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesBuscadorBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // A failed lookup leaves this block at once and skips the rest. For example, if lista is
    // absent: bBuscar is found, id becomes R.id.lista, the break fires, and progressBar, tvBuscar
    // and tvMostrando are never checked.
    missingId: {
      id = R.id.bBuscar;
      Button bBuscar = ViewBindings.findChildViewById(rootView, id);
      if (bBuscar == null) {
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

      id = R.id.tvBuscar;
      EditText tvBuscar = ViewBindings.findChildViewById(rootView, id);
      if (tvBuscar == null) {
        break missingId;
      }

      id = R.id.tvMostrando;
      TextView tvMostrando = ViewBindings.findChildViewById(rootView, id);
      if (tvMostrando == null) {
        break missingId;
      }

      return new ActivitiesBuscadorBinding((ConstraintLayout) rootView, bBuscar, lista, progressBar,
          tvBuscar, tvMostrando);
    }
    // getResourceName turns the numeric id into its resource name for the message, and throws
    // Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

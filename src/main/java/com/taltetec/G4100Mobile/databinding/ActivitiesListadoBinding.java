/*
 * Binds the three required views of layout activities_listado, a list container, a progress bar
 * and a text view, to final fields for direct use. The inflate overloads inflate the layout and
 * call bind. bind checks each id in turn and constructs the binding only when all three are found;
 * otherwise it throws a NullPointerException with the name of the first missing id.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class ActivitiesListadoBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, so changing the layout's root
   * element to another type would throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lista;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvMostrando;

  private ActivitiesListadoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lista, @NonNull ProgressBar progressBar,
      @NonNull TextView tvMostrando) {
    this.rootView = rootView;
    this.lista = lista;
    this.progressBar = progressBar;
    this.tvMostrando = tvMostrando;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesListadoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesListadoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root for bind, while the parent still supplies
    // layout params. With attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activities_listado, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesListadoBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // A failed lookup jumps past the return. For example, if progressBar is absent: lista is
    // found, id becomes R.id.progressBar, and tvMostrando is not checked.
    missingId: {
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

      id = R.id.tvMostrando;
      TextView tvMostrando = ViewBindings.findChildViewById(rootView, id);
      if (tvMostrando == null) {
        break missingId;
      }

      return new ActivitiesListadoBinding((ConstraintLayout) rootView, lista, progressBar,
          tvMostrando);
    }
    // getResourceName converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

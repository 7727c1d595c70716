/*
 * Connects the content_salir layout to typed references. An inflate call builds the view tree and
 * passes its root to bind, which looks up five children by ID and stores them in final public
 * fields. Both inflate overloads end in bind, so every instance has passed every lookup, and a
 * tree lacking one of the views throws instead of giving a half-filled object. Callers use the
 * fields to read or change the widgets and getRoot to place or show the whole layout.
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

public final class ContentSalirBinding implements ViewBinding {
  /**
   * Private so that callers reach the top view only through getRoot, which returns it typed as
   * ConstraintLayout rather than as a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etFecha;

  @NonNull
  public final EditText etHora;

  @NonNull
  public final LinearLayout lista;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvEntrada;

  private ContentSalirBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etFecha,
      @NonNull EditText etHora, @NonNull LinearLayout lista, @NonNull ProgressBar progressBar,
      @NonNull TextView tvEntrada) {
    this.rootView = rootView;
    this.etFecha = etFecha;
    this.etHora = etHora;
    this.lista = lista;
    this.progressBar = progressBar;
    this.tvEntrada = tvEntrada;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentSalirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentSalirBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so bind receives the layout's own root. When
    // attachToParent is true the view is added by hand below, which needs a non-null parent or
    // addView fails.
    View root = inflater.inflate(R.layout.content_salir, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentSalirBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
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

      id = R.id.tvEntrada;
      TextView tvEntrada = ViewBindings.findChildViewById(rootView, id);
      if (tvEntrada == null) {
        break missingId;
      }

      return new ContentSalirBinding((ConstraintLayout) rootView, etFecha, etHora, lista,
          progressBar, tvEntrada);
    }
    // Reached only through a break, with id still set to the lookup that failed. If etHora were
    // absent, id would be R.id.etHora and the message would end with its name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

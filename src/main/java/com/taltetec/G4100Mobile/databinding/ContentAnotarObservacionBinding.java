/*
 * Wraps the content_anotar_observacion layout: inflate builds it, and bind finds an EditText, a
 * LinearLayout, a ProgressBar and two RadioButtons under a ConstraintLayout root, storing them in
 * final fields. Both inflate overloads end in bind, so creation fails with a NullPointerException
 * naming the first id not found. A returned instance never holds a null view.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class ContentAnotarObservacionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etObservaciones;

  @NonNull
  public final LinearLayout lista;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton rbInterna;

  @NonNull
  public final RadioButton rbPublica;

  private ContentAnotarObservacionBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etObservaciones, @NonNull LinearLayout lista,
      @NonNull ProgressBar progressBar, @NonNull RadioButton rbInterna,
      @NonNull RadioButton rbPublica) {
    this.rootView = rootView;
    this.etObservaciones = etObservaciones;
    this.lista = lista;
    this.progressBar = progressBar;
    this.rbInterna = rbInterna;
    this.rbPublica = rbPublica;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentAnotarObservacionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no container, the root gets no parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentAnotarObservacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params. addView
    // attaches on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.content_anotar_observacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentAnotarObservacionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups go etObservaciones, lista, progressBar, rbInterna, rbPublica. Example: if only
    // rbInterna is absent, the first three are found, id stops at R.id.rbInterna, and rbPublica is
    // never looked up.
    missingId: {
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

      id = R.id.rbInterna;
      RadioButton rbInterna = ViewBindings.findChildViewById(rootView, id);
      if (rbInterna == null) {
        break missingId;
      }

      id = R.id.rbPublica;
      RadioButton rbPublica = ViewBindings.findChildViewById(rootView, id);
      if (rbPublica == null) {
        break missingId;
      }

      // This cast requires the layout root to be a ConstraintLayout; another type throws
      // ClassCastException here.
      return new ContentAnotarObservacionBinding((ConstraintLayout) rootView, etObservaciones, lista,
          progressBar, rbInterna, rbPublica);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the content_hacer_documento layout. bind checks six required views, etNotas, lista,
 * progressBar, textView, tvTotal and zonaNotas, under a ConstraintLayout root, and throws with the
 * name of the first one absent. The inflate overloads create the view tree and delegate to bind.
 * The resulting instance exposes the views as public final fields plus getRoot().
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

public final class ContentHacerDocumentoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etNotas;

  @NonNull
  public final LinearLayout lista;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final LinearLayout zonaNotas;

  private ContentHacerDocumentoBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etNotas, @NonNull LinearLayout lista, @NonNull ProgressBar progressBar,
      @NonNull TextView textView, @NonNull TextView tvTotal, @NonNull LinearLayout zonaNotas) {
    this.rootView = rootView;
    this.etNotas = etNotas;
    this.lista = lista;
    this.progressBar = progressBar;
    this.textView = textView;
    this.tvTotal = tvTotal;
    this.zonaNotas = zonaNotas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHacerDocumentoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns the binding for the new tree whether or not it was attached. When attachToParent is
   * false, putting getRoot() into a hierarchy is left to the caller.
   */
  @NonNull
  public static ContentHacerDocumentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_hacer_documento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHacerDocumentoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order. A layout that lacks both textView and tvTotal reports only
    // textView, because the break skips every later lookup.
    missingId: {
      id = R.id.etNotas;
      EditText etNotas = ViewBindings.findChildViewById(rootView, id);
      if (etNotas == null) {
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

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.zonaNotas;
      LinearLayout zonaNotas = ViewBindings.findChildViewById(rootView, id);
      if (zonaNotas == null) {
        break missingId;
      }

      // The arguments are matched to the constructor by position, not by name, so any reordering
      // of fields or parameters has to be done on both sides.
      return new ContentHacerDocumentoBinding((ConstraintLayout) rootView, etNotas, lista,
          progressBar, textView, tvTotal, zonaNotas);
    }
    // Runs only after a break. At that point id holds the ID of the absent view, and the thrown
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

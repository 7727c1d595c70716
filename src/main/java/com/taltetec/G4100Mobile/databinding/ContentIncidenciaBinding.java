/*
 * Binds the content_incidencia layout to thirteen typed views under a ConstraintLayout root: three
 * LinearLayouts, one ProgressBar and nine TextViews. inflate creates the view tree and hands it to
 * bind. bind finds each required view in a fixed order and throws a NullPointerException naming
 * the first ID it cannot find. Otherwise it builds an instance whose public final fields and
 * getRoot() callers use. Those fields never change afterwards, so each instance is tied to one
 * view tree.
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

/**
 * No public constructor exists. An instance comes only from bind, which both inflate overloads
 * call.
 */
public final class ContentIncidenciaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout lInternas;

  @NonNull
  public final LinearLayout lPublicas;

  @NonNull
  public final LinearLayout lista;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvActivacion;

  @NonNull
  public final TextView tvClasificacion;

  @NonNull
  public final TextView tvCodigo;

  @NonNull
  public final TextView tvDescripcion;

  @NonNull
  public final TextView tvEntrada;

  @NonNull
  public final TextView tvPersona;

  @NonNull
  public final TextView tvPrevista;

  @NonNull
  public final TextView tvResponsable;

  @NonNull
  public final TextView tvTipo;

  /**
   * Stores the root and the thirteen views without checking them. It relies on bind having
   * confirmed that every one is non-null.
   */
  private ContentIncidenciaBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lInternas, @NonNull LinearLayout lPublicas, @NonNull LinearLayout lista,
      @NonNull ProgressBar progressBar, @NonNull TextView tvActivacion,
      @NonNull TextView tvClasificacion, @NonNull TextView tvCodigo, @NonNull TextView tvDescripcion,
      @NonNull TextView tvEntrada, @NonNull TextView tvPersona, @NonNull TextView tvPrevista,
      @NonNull TextView tvResponsable, @NonNull TextView tvTipo) {
    this.rootView = rootView;
    this.lInternas = lInternas;
    this.lPublicas = lPublicas;
    this.lista = lista;
    this.progressBar = progressBar;
    this.tvActivacion = tvActivacion;
    this.tvClasificacion = tvClasificacion;
    this.tvCodigo = tvCodigo;
    this.tvDescripcion = tvDescripcion;
    this.tvEntrada = tvEntrada;
    this.tvPersona = tvPersona;
    this.tvPrevista = tvPrevista;
    this.tvResponsable = tvResponsable;
    this.tvTipo = tvTipo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentIncidenciaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false, so the root of content_incidencia, not parent,
   * is passed to bind. When attachToParent is true, parent must be non-null because addView is
   * called on it directly.
   */
  @NonNull
  public static ContentIncidenciaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_incidencia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentIncidenciaBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so that a break leaves it holding the failing ID. For
    // example, if lInternas is found but lPublicas is not, id is R.id.lPublicas, and the eleven
    // later views are never searched.
    missingId: {
      id = R.id.lInternas;
      LinearLayout lInternas = ViewBindings.findChildViewById(rootView, id);
      if (lInternas == null) {
        break missingId;
      }

      id = R.id.lPublicas;
      LinearLayout lPublicas = ViewBindings.findChildViewById(rootView, id);
      if (lPublicas == null) {
        break missingId;
      }

      // lista is found by its own ID, independently of lInternas and lPublicas. Each of the three
      // is required and checked separately.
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

      id = R.id.tvActivacion;
      TextView tvActivacion = ViewBindings.findChildViewById(rootView, id);
      if (tvActivacion == null) {
        break missingId;
      }

      id = R.id.tvClasificacion;
      TextView tvClasificacion = ViewBindings.findChildViewById(rootView, id);
      if (tvClasificacion == null) {
        break missingId;
      }

      id = R.id.tvCodigo;
      TextView tvCodigo = ViewBindings.findChildViewById(rootView, id);
      if (tvCodigo == null) {
        break missingId;
      }

      id = R.id.tvDescripcion;
      TextView tvDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripcion == null) {
        break missingId;
      }

      id = R.id.tvEntrada;
      TextView tvEntrada = ViewBindings.findChildViewById(rootView, id);
      if (tvEntrada == null) {
        break missingId;
      }

      id = R.id.tvPersona;
      TextView tvPersona = ViewBindings.findChildViewById(rootView, id);
      if (tvPersona == null) {
        break missingId;
      }

      id = R.id.tvPrevista;
      TextView tvPrevista = ViewBindings.findChildViewById(rootView, id);
      if (tvPrevista == null) {
        break missingId;
      }

      id = R.id.tvResponsable;
      TextView tvResponsable = ViewBindings.findChildViewById(rootView, id);
      if (tvResponsable == null) {
        break missingId;
      }

      // tvTipo is looked up last, so it can only be the reported ID when all twelve earlier views
      // are present.
      id = R.id.tvTipo;
      TextView tvTipo = ViewBindings.findChildViewById(rootView, id);
      if (tvTipo == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. The ConstraintLayout cast runs only here,
      // so a root of another type throws ClassCastException even though every child was found.
      return new ContentIncidenciaBinding((ConstraintLayout) rootView, lInternas, lPublicas, lista,
          progressBar, tvActivacion, tvClasificacion, tvCodigo, tvDescripcion, tvEntrada, tvPersona,
          tvPrevista, tvResponsable, tvTipo);
    }
    // Converts the numeric ID into its package:type/entry resource name, so the message identifies
    // the missing view by its layout ID.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so a layout without one of these views fails as soon as it is
    // first bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

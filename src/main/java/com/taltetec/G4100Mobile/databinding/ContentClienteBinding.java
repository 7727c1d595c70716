/*
 * Holds typed references to the root and the fourteen views of layout content_cliente: six
 * buttons, a LinearLayout, a ProgressBar and six TextViews. Both inflate overloads inflate the
 * layout and hand the resulting root to bind. bind looks up each required view by id, in a fixed
 * order. It either builds the binding or throws, naming the first id it could not find. The
 * constructor is private, so bind is the only way to obtain an instance.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
 * Binding for R.layout.content_cliente; the root must be a ConstraintLayout and all fourteen child
 * views must exist.
 */
public final class ContentClienteBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bCobro;

  @NonNull
  public final Button bEditar;

  @NonNull
  public final Button bIncidencias;

  @NonNull
  public final Button bNuevaIncidencia;

  @NonNull
  public final Button bNuevaVisita;

  @NonNull
  public final Button bVisitas;

  /**
   * lista is a LinearLayout, so a caller can add child views to it.
   */
  @NonNull
  public final LinearLayout lista;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCodigo;

  @NonNull
  public final TextView tvDireccion;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvNombre;

  @NonNull
  public final TextView tvPoblacion;

  @NonNull
  public final TextView tvTelefono;

  /**
   * The constructor only stores references. It runs after bind has checked that every argument is
   * non-null.
   */
  private ContentClienteBinding(@NonNull ConstraintLayout rootView, @NonNull Button bCobro,
      @NonNull Button bEditar, @NonNull Button bIncidencias, @NonNull Button bNuevaIncidencia,
      @NonNull Button bNuevaVisita, @NonNull Button bVisitas, @NonNull LinearLayout lista,
      @NonNull ProgressBar progressBar, @NonNull TextView tvCodigo, @NonNull TextView tvDireccion,
      @NonNull TextView tvEmail, @NonNull TextView tvNombre, @NonNull TextView tvPoblacion,
      @NonNull TextView tvTelefono) {
    this.rootView = rootView;
    this.bCobro = bCobro;
    this.bEditar = bEditar;
    this.bIncidencias = bIncidencias;
    this.bNuevaIncidencia = bNuevaIncidencia;
    this.bNuevaVisita = bNuevaVisita;
    this.bVisitas = bVisitas;
    this.lista = lista;
    this.progressBar = progressBar;
    this.tvCodigo = tvCodigo;
    this.tvDireccion = tvDireccion;
    this.tvEmail = tvEmail;
    this.tvNombre = tvNombre;
    this.tvPoblacion = tvPoblacion;
    this.tvTelefono = tvTelefono;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentClienteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to resolve against, and the
    // view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false, so parent supplies only layout
    // parameters. Attaching is done separately below.
    View root = inflater.inflate(R.layout.content_cliente, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentClienteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each failed lookup breaks out of this labeled block. Control then falls through to the code
    // after it, with id still holding the view that was missing.
    missingId: {
      // id is set before each lookup so that, after a break, it names the view that failed.
      id = R.id.bCobro;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none has the id.
      Button bCobro = ViewBindings.findChildViewById(rootView, id);
      if (bCobro == null) {
        break missingId;
      }

      id = R.id.bEditar;
      Button bEditar = ViewBindings.findChildViewById(rootView, id);
      if (bEditar == null) {
        break missingId;
      }

      id = R.id.bIncidencias;
      Button bIncidencias = ViewBindings.findChildViewById(rootView, id);
      if (bIncidencias == null) {
        break missingId;
      }

      id = R.id.bNuevaIncidencia;
      Button bNuevaIncidencia = ViewBindings.findChildViewById(rootView, id);
      if (bNuevaIncidencia == null) {
        break missingId;
      }

      id = R.id.bNuevaVisita;
      Button bNuevaVisita = ViewBindings.findChildViewById(rootView, id);
      if (bNuevaVisita == null) {
        break missingId;
      }

      id = R.id.bVisitas;
      Button bVisitas = ViewBindings.findChildViewById(rootView, id);
      if (bVisitas == null) {
        break missingId;
      }

      id = R.id.lista;
      // The lookups run in the same order as the constructor's parameters, one per field.
      LinearLayout lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCodigo;
      TextView tvCodigo = ViewBindings.findChildViewById(rootView, id);
      if (tvCodigo == null) {
        break missingId;
      }

      id = R.id.tvDireccion;
      TextView tvDireccion = ViewBindings.findChildViewById(rootView, id);
      if (tvDireccion == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvNombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      id = R.id.tvPoblacion;
      TextView tvPoblacion = ViewBindings.findChildViewById(rootView, id);
      if (tvPoblacion == null) {
        break missingId;
      }

      id = R.id.tvTelefono;
      TextView tvTelefono = ViewBindings.findChildViewById(rootView, id);
      if (tvTelefono == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root of the inflated or supplied view is not a
      // ConstraintLayout.
      return new ContentClienteBinding((ConstraintLayout) rootView, bCobro, bEditar, bIncidencias,
          bNuevaIncidencia, bNuevaVisita, bVisitas, lista, progressBar, tvCodigo, tvDireccion,
          tvEmail, tvNombre, tvPoblacion, tvTelefono);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.taltetec.G4100Mobile:id/tvEmail" when tvEmail is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_menu layout, whose root is a ConstraintLayout holding fourteen Button views.
 * inflate builds the tree from that resource and hands it to bind, which finds each button by id
 * in a fixed order and stores them in final fields. getRoot returns the root. Creation succeeds
 * only when all fourteen buttons are present, so a holder of an instance can use any button field
 * without a null check.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class ActivityMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bArticulos;

  @NonNull
  public final Button bClientes;

  @NonNull
  public final Button bClientesCercanos;

  @NonNull
  public final Button bIncidenciasSinAgente;

  @NonNull
  public final Button bMisIncidencias;

  @NonNull
  public final Button bNotas;

  @NonNull
  public final Button bResumenAlbaranes;

  @NonNull
  public final Button bResumenCobros;

  @NonNull
  public final Button bResumenPedidos;

  @NonNull
  public final Button bResumenVisitas;

  @NonNull
  public final Button bRuta;

  @NonNull
  public final Button bSalir;

  @NonNull
  public final Button bTPV;

  @NonNull
  public final Button bTiendasVirtuales;

  private ActivityMenuBinding(@NonNull ConstraintLayout rootView, @NonNull Button bArticulos,
      @NonNull Button bClientes, @NonNull Button bClientesCercanos,
      @NonNull Button bIncidenciasSinAgente, @NonNull Button bMisIncidencias, @NonNull Button bNotas,
      @NonNull Button bResumenAlbaranes, @NonNull Button bResumenCobros,
      @NonNull Button bResumenPedidos, @NonNull Button bResumenVisitas, @NonNull Button bRuta,
      @NonNull Button bSalir, @NonNull Button bTPV, @NonNull Button bTiendasVirtuales) {
    this.rootView = rootView;
    this.bArticulos = bArticulos;
    this.bClientes = bClientes;
    this.bClientesCercanos = bClientesCercanos;
    this.bIncidenciasSinAgente = bIncidenciasSinAgente;
    this.bMisIncidencias = bMisIncidencias;
    this.bNotas = bNotas;
    this.bResumenAlbaranes = bResumenAlbaranes;
    this.bResumenCobros = bResumenCobros;
    this.bResumenPedidos = bResumenPedidos;
    this.bResumenVisitas = bResumenVisitas;
    this.bRuta = bRuta;
    this.bSalir = bSalir;
    this.bTPV = bTPV;
    this.bTiendasVirtuales = bTiendasVirtuales;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form for inflating without a container: no layout params come from a parent and the
    // root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater only uses parent to build layout params. Attaching, when
    // asked, is done by the addView below. attachToParent true requires a non-null parent, since
    // addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in the listed order, and the first null breaks out of this block with id left at
    // that button's id, so only one missing id is ever reported. Example: if bArticulos through
    // bNotas are found but bResumenAlbaranes is absent, the seven later buttons are not looked up
    // and the message names bResumenAlbaranes.
    missingId: {
      id = R.id.bArticulos;
      Button bArticulos = ViewBindings.findChildViewById(rootView, id);
      if (bArticulos == null) {
        break missingId;
      }

      id = R.id.bClientes;
      Button bClientes = ViewBindings.findChildViewById(rootView, id);
      if (bClientes == null) {
        break missingId;
      }

      id = R.id.bClientesCercanos;
      Button bClientesCercanos = ViewBindings.findChildViewById(rootView, id);
      if (bClientesCercanos == null) {
        break missingId;
      }

      id = R.id.bIncidenciasSinAgente;
      Button bIncidenciasSinAgente = ViewBindings.findChildViewById(rootView, id);
      if (bIncidenciasSinAgente == null) {
        break missingId;
      }

      id = R.id.bMisIncidencias;
      Button bMisIncidencias = ViewBindings.findChildViewById(rootView, id);
      if (bMisIncidencias == null) {
        break missingId;
      }

      id = R.id.bNotas;
      Button bNotas = ViewBindings.findChildViewById(rootView, id);
      if (bNotas == null) {
        break missingId;
      }

      id = R.id.bResumenAlbaranes;
      Button bResumenAlbaranes = ViewBindings.findChildViewById(rootView, id);
      if (bResumenAlbaranes == null) {
        break missingId;
      }

      id = R.id.bResumenCobros;
      Button bResumenCobros = ViewBindings.findChildViewById(rootView, id);
      if (bResumenCobros == null) {
        break missingId;
      }

      id = R.id.bResumenPedidos;
      Button bResumenPedidos = ViewBindings.findChildViewById(rootView, id);
      if (bResumenPedidos == null) {
        break missingId;
      }

      id = R.id.bResumenVisitas;
      Button bResumenVisitas = ViewBindings.findChildViewById(rootView, id);
      if (bResumenVisitas == null) {
        break missingId;
      }

      id = R.id.bRuta;
      Button bRuta = ViewBindings.findChildViewById(rootView, id);
      if (bRuta == null) {
        break missingId;
      }

      id = R.id.bSalir;
      Button bSalir = ViewBindings.findChildViewById(rootView, id);
      if (bSalir == null) {
        break missingId;
      }

      id = R.id.bTPV;
      Button bTPV = ViewBindings.findChildViewById(rootView, id);
      if (bTPV == null) {
        break missingId;
      }

      id = R.id.bTiendasVirtuales;
      Button bTiendasVirtuales = ViewBindings.findChildViewById(rootView, id);
      if (bTiendasVirtuales == null) {
        break missingId;
      }

      // This line is reached only when every lookup returned non-null. The cast requires the
      // layout root to be a ConstraintLayout; otherwise a ClassCastException is thrown instead of
      // the missing-view error.
      return new ActivityMenuBinding((ConstraintLayout) rootView, bArticulos, bClientes,
          bClientesCercanos, bIncidenciasSinAgente, bMisIncidencias, bNotas, bResumenAlbaranes,
          bResumenCobros, bResumenPedidos, bResumenVisitas, bRuta, bSalir, bTPV, bTiendasVirtuales);
    }
    // Resolves the numeric id to its resource name for the message. This runs only after a break,
    // so id is always one that was looked up and not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

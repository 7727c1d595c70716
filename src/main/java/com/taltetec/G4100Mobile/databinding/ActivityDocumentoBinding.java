/*
 * Binds the activity_documento layout: inflate turns the layout resource into a view tree, and
 * bind finds seventeen views under its ConstraintLayout root by id and keeps them in final public
 * fields. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor, so a binding exists only once every one of those views was found. If any id has no
 * view, bind throws instead of returning a partial binding.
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

public final class ActivityDocumentoBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it receives to that class; a root of
   * another class fails with ClassCastException before any binding is made.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field below, assigned once from bind after a null check, so it is
   * non-null for the whole life of the binding.
   */
  @NonNull
  public final LinearLayout lista;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvCliente;

  @NonNull
  public final TextView tvCobrado;

  @NonNull
  public final TextView tvIVA;

  @NonNull
  public final TextView tvNeto;

  @NonNull
  public final TextView tvNombre;

  @NonNull
  public final TextView tvNotasInternas;

  @NonNull
  public final TextView tvNotasPublicas;

  @NonNull
  public final TextView tvRecargo;

  @NonNull
  public final TextView tvRetencion;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView tvlNotasInternas;

  @NonNull
  public final TextView tvlNotasPublicas;

  @NonNull
  public final TextView tvlRecargo;

  @NonNull
  public final TextView tvlRetencion;

  @NonNull
  public final LinearLayout zonaResto;

  /**
   * Arguments arrive in field declaration order; adding a view means adding a field, a parameter,
   * a lookup in bind and an argument in its return statement together.
   */
  private ActivityDocumentoBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout lista,
      @NonNull ProgressBar progressBar, @NonNull TextView tvCliente, @NonNull TextView tvCobrado,
      @NonNull TextView tvIVA, @NonNull TextView tvNeto, @NonNull TextView tvNombre,
      @NonNull TextView tvNotasInternas, @NonNull TextView tvNotasPublicas,
      @NonNull TextView tvRecargo, @NonNull TextView tvRetencion, @NonNull TextView tvTotal,
      @NonNull TextView tvlNotasInternas, @NonNull TextView tvlNotasPublicas,
      @NonNull TextView tvlRecargo, @NonNull TextView tvlRetencion,
      @NonNull LinearLayout zonaResto) {
    this.rootView = rootView;
    this.lista = lista;
    this.progressBar = progressBar;
    this.tvCliente = tvCliente;
    this.tvCobrado = tvCobrado;
    this.tvIVA = tvIVA;
    this.tvNeto = tvNeto;
    this.tvNombre = tvNombre;
    this.tvNotasInternas = tvNotasInternas;
    this.tvNotasPublicas = tvNotasPublicas;
    this.tvRecargo = tvRecargo;
    this.tvRetencion = tvRetencion;
    this.tvTotal = tvTotal;
    this.tvlNotasInternas = tvlNotasInternas;
    this.tvlNotasPublicas = tvlNotasPublicas;
    this.tvlRecargo = tvlRecargo;
    this.tvlRetencion = tvlRetencion;
    this.zonaResto = zonaResto;
  }

  /**
   * Returns the same object that was passed to bind, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDocumentoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout parameters from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDocumentoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root for bind; a given
    // parent only supplies layout parameters, and attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_documento, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Public so a caller can bind a tree it inflated itself; that tree must hold every id below
   * under a ConstraintLayout root.
   */
  @NonNull
  public static ActivityDocumentoBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below with its id.
    int id;
    // Lookups run in the order below and stop at the first null; for example, if lista and
    // progressBar are found but tvCliente is not, id still holds R.id.tvCliente at the break, the
    // error names tvCliente, and the fourteen later ids are never searched.
    missingId: {
      id = R.id.lista;
      // findChildViewById returns null when no view under rootView has the id, which each of these
      // checks relies on.
      LinearLayout lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvCliente;
      TextView tvCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvCliente == null) {
        break missingId;
      }

      id = R.id.tvCobrado;
      TextView tvCobrado = ViewBindings.findChildViewById(rootView, id);
      if (tvCobrado == null) {
        break missingId;
      }

      id = R.id.tvIVA;
      TextView tvIVA = ViewBindings.findChildViewById(rootView, id);
      if (tvIVA == null) {
        break missingId;
      }

      id = R.id.tvNeto;
      TextView tvNeto = ViewBindings.findChildViewById(rootView, id);
      if (tvNeto == null) {
        break missingId;
      }

      id = R.id.tvNombre;
      TextView tvNombre = ViewBindings.findChildViewById(rootView, id);
      if (tvNombre == null) {
        break missingId;
      }

      id = R.id.tvNotasInternas;
      TextView tvNotasInternas = ViewBindings.findChildViewById(rootView, id);
      if (tvNotasInternas == null) {
        break missingId;
      }

      id = R.id.tvNotasPublicas;
      TextView tvNotasPublicas = ViewBindings.findChildViewById(rootView, id);
      if (tvNotasPublicas == null) {
        break missingId;
      }

      id = R.id.tvRecargo;
      TextView tvRecargo = ViewBindings.findChildViewById(rootView, id);
      if (tvRecargo == null) {
        break missingId;
      }

      id = R.id.tvRetencion;
      TextView tvRetencion = ViewBindings.findChildViewById(rootView, id);
      if (tvRetencion == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvlNotasInternas;
      TextView tvlNotasInternas = ViewBindings.findChildViewById(rootView, id);
      if (tvlNotasInternas == null) {
        break missingId;
      }

      id = R.id.tvlNotasPublicas;
      TextView tvlNotasPublicas = ViewBindings.findChildViewById(rootView, id);
      if (tvlNotasPublicas == null) {
        break missingId;
      }

      id = R.id.tvlRecargo;
      TextView tvlRecargo = ViewBindings.findChildViewById(rootView, id);
      if (tvlRecargo == null) {
        break missingId;
      }

      id = R.id.tvlRetencion;
      TextView tvlRetencion = ViewBindings.findChildViewById(rootView, id);
      if (tvlRetencion == null) {
        break missingId;
      }

      id = R.id.zonaResto;
      LinearLayout zonaResto = ViewBindings.findChildViewById(rootView, id);
      if (zonaResto == null) {
        break missingId;
      }

      return new ActivityDocumentoBinding((ConstraintLayout) rootView, lista, progressBar,
          tvCliente, tvCobrado, tvIVA, tvNeto, tvNombre, tvNotasInternas, tvNotasPublicas,
          tvRecargo, tvRetencion, tvTotal, tvlNotasInternas, tvlNotasPublicas, tvlRecargo,
          tvlRetencion, zonaResto);
    }
    // Turns the numeric id held at the break into its full resource name, so the message
    // identifies the view rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Neither inflate overload catches this, so a missing view surfaces as an unchecked exception
    // from those methods as well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

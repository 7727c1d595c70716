/*
 * Binds the seventeen required views of layout activity_articulo to typed final fields: one image,
 * three linear layouts, a progress bar and twelve text views. Both inflate overloads inflate the
 * layout and pass the root to bind. bind looks each child up by id in the same order as the fields
 * and constructors, and creates the binding only after every lookup succeeds. The instance keeps
 * only these references. A missing view aborts with a NullPointerException naming the first absent
 * id, so later views are not checked in that call.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class ActivityArticuloBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to ConstraintLayout, which throws ClassCastException
   * if the layout's root element is of another type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  /**
   * letExis, lista and lvaExis are all LinearLayout. They differ only by id, so each must keep its
   * own id in the layout for bind to fill the right field.
   */
  @NonNull
  public final LinearLayout letExis;

  @NonNull
  public final LinearLayout lista;

  @NonNull
  public final LinearLayout lvaExis;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvAcotacion;

  @NonNull
  public final TextView tvCodigoBarras;

  @NonNull
  public final TextView tvDescripcion;

  @NonNull
  public final TextView tvDescripcionDetallada;

  @NonNull
  public final TextView tvEnvase;

  @NonNull
  public final TextView tvExistencias;

  @NonNull
  public final TextView tvIVA;

  @NonNull
  public final TextView tvModelo;

  @NonNull
  public final TextView tvObservaciones;

  @NonNull
  public final TextView tvPrecioVenta1;

  @NonNull
  public final TextView tvReferenciaAlternativa;

  @NonNull
  public final TextView tvReferenciaProveedor;

  /**
   * Eighteen parameters, twelve of them TextView. The compiler cannot catch a swapped argument
   * among same-typed views, so this signature and the call in bind must stay in the same order.
   */
  private ActivityArticuloBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull LinearLayout letExis, @NonNull LinearLayout lista,
      @NonNull LinearLayout lvaExis, @NonNull ProgressBar progressBar,
      @NonNull TextView tvAcotacion, @NonNull TextView tvCodigoBarras,
      @NonNull TextView tvDescripcion, @NonNull TextView tvDescripcionDetallada,
      @NonNull TextView tvEnvase, @NonNull TextView tvExistencias, @NonNull TextView tvIVA,
      @NonNull TextView tvModelo, @NonNull TextView tvObservaciones,
      @NonNull TextView tvPrecioVenta1, @NonNull TextView tvReferenciaAlternativa,
      @NonNull TextView tvReferenciaProveedor) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.letExis = letExis;
    this.lista = lista;
    this.lvaExis = lvaExis;
    this.progressBar = progressBar;
    this.tvAcotacion = tvAcotacion;
    this.tvCodigoBarras = tvCodigoBarras;
    this.tvDescripcion = tvDescripcion;
    this.tvDescripcionDetallada = tvDescripcionDetallada;
    this.tvEnvase = tvEnvase;
    this.tvExistencias = tvExistencias;
    this.tvIVA = tvIVA;
    this.tvModelo = tvModelo;
    this.tvObservaciones = tvObservaciones;
    this.tvPrecioVenta1 = tvPrecioVenta1;
    this.tvReferenciaAlternativa = tvReferenciaAlternativa;
    this.tvReferenciaProveedor = tvReferenciaProveedor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityArticuloBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the layout params on the XML root, and the tree is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityArticuloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root that bind expects, while a non-null parent still
    // supplies layout params. When attachToParent is true, parent must be non-null for the addView
    // below.
    View root = inflater.inflate(R.layout.activity_articulo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityArticuloBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first miss. For example, if tvIVA is absent: the
    // eleven views from imageView through tvExistencias are found, id becomes R.id.tvIVA, and the
    // five views after it are never checked. So one run reports one missing view even if several
    // are absent.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.letExis;
      LinearLayout letExis = ViewBindings.findChildViewById(rootView, id);
      if (letExis == null) {
        break missingId;
      }

      id = R.id.lista;
      LinearLayout lista = ViewBindings.findChildViewById(rootView, id);
      if (lista == null) {
        break missingId;
      }

      id = R.id.lvaExis;
      LinearLayout lvaExis = ViewBindings.findChildViewById(rootView, id);
      if (lvaExis == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tvAcotacion;
      TextView tvAcotacion = ViewBindings.findChildViewById(rootView, id);
      if (tvAcotacion == null) {
        break missingId;
      }

      id = R.id.tvCodigoBarras;
      TextView tvCodigoBarras = ViewBindings.findChildViewById(rootView, id);
      if (tvCodigoBarras == null) {
        break missingId;
      }

      id = R.id.tvDescripcion;
      TextView tvDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripcion == null) {
        break missingId;
      }

      id = R.id.tvDescripcionDetallada;
      TextView tvDescripcionDetallada = ViewBindings.findChildViewById(rootView, id);
      if (tvDescripcionDetallada == null) {
        break missingId;
      }

      id = R.id.tvEnvase;
      TextView tvEnvase = ViewBindings.findChildViewById(rootView, id);
      if (tvEnvase == null) {
        break missingId;
      }

      id = R.id.tvExistencias;
      TextView tvExistencias = ViewBindings.findChildViewById(rootView, id);
      if (tvExistencias == null) {
        break missingId;
      }

      id = R.id.tvIVA;
      TextView tvIVA = ViewBindings.findChildViewById(rootView, id);
      if (tvIVA == null) {
        break missingId;
      }

      id = R.id.tvModelo;
      TextView tvModelo = ViewBindings.findChildViewById(rootView, id);
      if (tvModelo == null) {
        break missingId;
      }

      id = R.id.tvObservaciones;
      TextView tvObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (tvObservaciones == null) {
        break missingId;
      }

      id = R.id.tvPrecioVenta1;
      TextView tvPrecioVenta1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecioVenta1 == null) {
        break missingId;
      }

      id = R.id.tvReferenciaAlternativa;
      TextView tvReferenciaAlternativa = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenciaAlternativa == null) {
        break missingId;
      }

      id = R.id.tvReferenciaProveedor;
      TextView tvReferenciaProveedor = ViewBindings.findChildViewById(rootView, id);
      if (tvReferenciaProveedor == null) {
        break missingId;
      }

      // Argument order mirrors the constructor. Reordering only the lookups is harmless, but
      // reordering these arguments would silently move views between same-typed fields.
      return new ActivityArticuloBinding((ConstraintLayout) rootView, imageView, letExis, lista,
          lvaExis, progressBar, tvAcotacion, tvCodigoBarras, tvDescripcion, tvDescripcionDetallada,
          tvEnvase, tvExistencias, tvIVA, tvModelo, tvObservaciones, tvPrecioVenta1,
          tvReferenciaAlternativa, tvReferenciaProveedor);
    }
    // id holds the failed lookup. getResourceName maps it to a resource name, or throws
    // Resources.NotFoundException if the id is unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

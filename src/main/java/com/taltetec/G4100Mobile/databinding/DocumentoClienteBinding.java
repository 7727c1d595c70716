/*
 * Maps the documento_cliente layout to one LinearLayout and three TextViews held in final fields.
 * inflate turns the resource into views, and bind resolves each child by ID beneath the given
 * root. When a child is not found, bind throws a NullPointerException that names the first one
 * missing. Since all fields are filled before the private constructor runs, a caller holding an
 * instance can use any field without a null check.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class DocumentoClienteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, unlike the three TextView fields, so callers get container methods on
   * it without a cast.
   */
  @NonNull
  public final LinearLayout lEstado;

  @NonNull
  public final TextView tvEstado;

  @NonNull
  public final TextView tvFecha;

  @NonNull
  public final TextView tvTotal;

  private DocumentoClienteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout lEstado, @NonNull TextView tvEstado, @NonNull TextView tvFecha,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.lEstado = lEstado;
    this.tvEstado = tvEstado;
    this.tvFecha = tvFecha;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentoClienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentoClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the inflater from attaching. Attachment, when asked for, is done
    // with addView afterwards, so the view handed to bind is the layout root.
    View root = inflater.inflate(R.layout.documento_cliente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentoClienteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.lEstado;
      LinearLayout lEstado = ViewBindings.findChildViewById(rootView, id);
      if (lEstado == null) {
        break missingId;
      }

      id = R.id.tvEstado;
      TextView tvEstado = ViewBindings.findChildViewById(rootView, id);
      if (tvEstado == null) {
        break missingId;
      }

      id = R.id.tvFecha;
      TextView tvFecha = ViewBindings.findChildViewById(rootView, id);
      if (tvFecha == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new DocumentoClienteBinding((ConstraintLayout) rootView, lEstado, tvEstado, tvFecha,
          tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the documento_fecha layout, which has two TextViews under a ConstraintLayout root. Each
 * inflate overload ends in bind, which checks tvCliente first and tvTotal second, then either
 * wraps both with the root or throws naming the one missing.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class DocumentoFechaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvCliente;

  @NonNull
  public final TextView tvTotal;

  private DocumentoFechaBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvCliente,
      @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.tvCliente = tvCliente;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentoFechaBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the layout with no parent; the result is not attached anywhere until the caller adds
    // getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentoFechaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.documento_fecha, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentoFechaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If tvCliente is missing, control leaves the block at once and tvTotal is never looked up, so
    // the message names tvCliente even when both are absent.
    missingId: {
      id = R.id.tvCliente;
      TextView tvCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvCliente == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // Casting the root needs it to be a ConstraintLayout; otherwise ClassCastException is
      // thrown.
      return new DocumentoFechaBinding((ConstraintLayout) rootView, tvCliente, tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

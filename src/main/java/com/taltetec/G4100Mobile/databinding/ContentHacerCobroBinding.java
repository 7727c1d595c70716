/*
 * Binds the content_hacer_cobro layout to six typed views under a ConstraintLayout root. inflate
 * builds the view tree, optionally adds it to a parent, and passes it to bind. bind checks each
 * required ID in turn, throws with the name of the first one missing, and otherwise builds the
 * instance whose public final fields callers use.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class ContentHacerCobroBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etComentario;

  @NonNull
  public final EditText etConcepto;

  @NonNull
  public final EditText etImporte;

  @NonNull
  public final LinearLayout lista;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spMedioPago;

  /**
   * Only stores the root and the six views. All null checking belongs to bind, which is the only
   * caller.
   */
  private ContentHacerCobroBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etComentario, @NonNull EditText etConcepto, @NonNull EditText etImporte,
      @NonNull LinearLayout lista, @NonNull ProgressBar progressBar, @NonNull Spinner spMedioPago) {
    this.rootView = rootView;
    this.etComentario = etComentario;
    this.etConcepto = etConcepto;
    this.etImporte = etImporte;
    this.lista = lista;
    this.progressBar = progressBar;
    this.spMedioPago = spMedioPago;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentHacerCobroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Called with a null parent and attachToParent false, this behaves exactly like the
   * single-argument overload. Passing attachToParent true with a null parent throws at addView.
   */
  @NonNull
  public static ContentHacerCobroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.content_hacer_cobro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentHacerCobroBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so the error path after this block reports whichever of
    // etComentario, etConcepto, etImporte, lista, progressBar and spMedioPago is the first one
    // absent.
    missingId: {
      id = R.id.etComentario;
      EditText etComentario = ViewBindings.findChildViewById(rootView, id);
      if (etComentario == null) {
        break missingId;
      }

      id = R.id.etConcepto;
      EditText etConcepto = ViewBindings.findChildViewById(rootView, id);
      if (etConcepto == null) {
        break missingId;
      }

      id = R.id.etImporte;
      EditText etImporte = ViewBindings.findChildViewById(rootView, id);
      if (etImporte == null) {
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

      id = R.id.spMedioPago;
      // spMedioPago is checked last, so it is reported only when the other five views are present.
      // The lookup result is cast to Spinner, so a different view type under this ID throws
      // ClassCastException instead of reaching the break.
      Spinner spMedioPago = ViewBindings.findChildViewById(rootView, id);
      if (spMedioPago == null) {
        break missingId;
      }

      return new ContentHacerCobroBinding((ConstraintLayout) rootView, etComentario, etConcepto,
          etImporte, lista, progressBar, spMedioPago);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

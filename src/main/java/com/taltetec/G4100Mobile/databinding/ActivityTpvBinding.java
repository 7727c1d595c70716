/*
 * Wraps the activity_tpv layout: inflate builds it from the resource, and bind finds seven child
 * views under a ConstraintLayout root and stores them in final fields. The seven are a ScrollView,
 * a GridLayout, a LinearLayout, a ProgressBar, a SeekBar and two TextViews. Creation fails with a
 * NullPointerException naming the first id not found, so every field of a returned instance is
 * non-null.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class ActivityTpvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ScrollView gLista;

  @NonNull
  public final GridLayout gTPV;

  @NonNull
  public final LinearLayout lista;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvMostrando;

  @NonNull
  public final TextView tvTotal;

  private ActivityTpvBinding(@NonNull ConstraintLayout rootView, @NonNull ScrollView gLista,
      @NonNull GridLayout gTPV, @NonNull LinearLayout lista, @NonNull ProgressBar progressBar,
      @NonNull SeekBar seekBar, @NonNull TextView tvMostrando, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.gLista = gLista;
    this.gTPV = gTPV;
    this.lista = lista;
    this.progressBar = progressBar;
    this.seekBar = seekBar;
    this.tvMostrando = tvMostrando;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTpvBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: no layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTpvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets parent shape the root's layout params without attaching it. The
    // manual addView then attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_tpv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTpvBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order matters only for the error: lookups go gLista, gTPV, lista, progressBar, seekBar,
    // tvMostrando, tvTotal, and the first null ends the search. Example: if progressBar and
    // seekBar are both absent, id stops at R.id.progressBar and seekBar is never looked up.
    missingId: {
      id = R.id.gLista;
      ScrollView gLista = ViewBindings.findChildViewById(rootView, id);
      if (gLista == null) {
        break missingId;
      }

      id = R.id.gTPV;
      GridLayout gTPV = ViewBindings.findChildViewById(rootView, id);
      if (gTPV == null) {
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

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tvMostrando;
      TextView tvMostrando = ViewBindings.findChildViewById(rootView, id);
      if (tvMostrando == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException after
      // all seven lookups succeed.
      return new ActivityTpvBinding((ConstraintLayout) rootView, gLista, gTPV, lista, progressBar,
          seekBar, tvMostrando, tvTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

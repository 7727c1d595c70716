/*
 * Binds the instalacion layout, a ConstraintLayout holding a Button and a TextView. inflate
 * creates the views and hands the root to bind. bind looks up login and then nombre and returns
 * them with the root, or throws naming the first one it could not find.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class InstalacionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button login;

  @NonNull
  public final TextView nombre;

  private InstalacionBinding(@NonNull ConstraintLayout rootView, @NonNull Button login,
      @NonNull TextView nombre) {
    this.rootView = rootView;
    this.login = login;
    this.nombre = nombre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstalacionBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a view with no parent and no parent layout params; adding getRoot to the screen is
    // left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstalacionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.instalacion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstalacionBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.login;
      Button login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.nombre;
      TextView nombre = ViewBindings.findChildViewById(rootView, id);
      if (nombre == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new InstalacionBinding((ConstraintLayout) rootView, login, nombre);
    }
    // With login missing, nombre is never searched and id still equals R.id.login, so the message
    // names login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds layout activity_cliente, a CoordinatorLayout root with three floating action buttons, a
 * toolbar and an included sub-layout, to final fields. inflate builds the tree and calls bind.
 * bind looks up each view by id, wraps the included view in its own ContentClienteBinding, and
 * constructs the instance only when every lookup succeeds. A missing view throws a
 * NullPointerException naming the first id not found.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityClienteBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to CoordinatorLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton faEmail;

  @NonNull
  public final FloatingActionButton faMapa;

  @NonNull
  public final FloatingActionButton faTelefono;

  /**
   * Holds a nested binding, not a raw view. Callers reach the included layout's children through
   * this object, which bind builds from the view found under R.id.include.
   */
  @NonNull
  public final ContentClienteBinding include;

  @NonNull
  public final Toolbar toolbar;

  private ActivityClienteBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton faEmail, @NonNull FloatingActionButton faMapa,
      @NonNull FloatingActionButton faTelefono, @NonNull ContentClienteBinding include,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.faEmail = faEmail;
    this.faMapa = faMapa;
    this.faTelefono = faTelefono;
    this.include = include;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root bind needs, with the parent supplying layout
    // params. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_cliente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClienteBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss. For example, if faMapa is absent: faEmail is found, id
    // becomes R.id.faMapa, and faTelefono, include and toolbar are never looked up.
    missingId: {
      id = R.id.faEmail;
      FloatingActionButton faEmail = ViewBindings.findChildViewById(rootView, id);
      if (faEmail == null) {
        break missingId;
      }

      id = R.id.faMapa;
      FloatingActionButton faMapa = ViewBindings.findChildViewById(rootView, id);
      if (faMapa == null) {
        break missingId;
      }

      id = R.id.faTelefono;
      FloatingActionButton faTelefono = ViewBindings.findChildViewById(rootView, id);
      if (faTelefono == null) {
        break missingId;
      }

      id = R.id.include;
      // The include is found as a plain View because its type comes from the included layout; it
      // is wrapped on the next line.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is built before the toolbar lookup, so it is created even when toolbar
      // later turns out to be missing. The nested bind works on the included view's own subtree.
      ContentClienteBinding binding_include = ContentClienteBinding.bind(include);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ActivityClienteBinding((CoordinatorLayout) rootView, faEmail, faMapa, faTelefono,
          binding_include, toolbar);
    }
    // id holds the failed lookup, and getResourceName gives its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

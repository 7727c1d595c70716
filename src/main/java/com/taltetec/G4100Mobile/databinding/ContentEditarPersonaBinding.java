/*
 * Binds the content_editar_persona layout to typed fields. The bind method looks up 26 required
 * child views by ID and stops at the first one that is absent, then hands every view to the
 * private constructor. Both inflate overloads only build the view tree and then call bind, so bind
 * is the one place where the view set is checked. Callers read the public final fields and place
 * getRoot() on screen. The fields never change after construction, so each instance stays tied to
 * one view tree.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

/**
 * The constructor is private, so an instance can only come from bind, either directly or through
 * inflate. Implementing ViewBinding lets generic code reach the root through getRoot.
 */
public final class ContentEditarPersonaBinding implements ViewBinding {
  /**
   * This is the object passed to bind, cast to ConstraintLayout, so it is the caller's own view or
   * the one inflate created.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field is filled from a lookup that bind has already checked for null. A layout
   * that lacks any of these IDs produces an exception, never an instance with a null field.
   */
  @NonNull
  public final EditText etAlias;

  @NonNull
  public final EditText etCodigoPostal;

  @NonNull
  public final EditText etDescuento;

  @NonNull
  public final EditText etDireccion;

  @NonNull
  public final EditText etDireccion2;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etHoraD;

  @NonNull
  public final EditText etHoraH;

  @NonNull
  public final EditText etNif;

  @NonNull
  public final EditText etNombre;

  @NonNull
  public final EditText etNombreFiscal;

  @NonNull
  public final EditText etNotas;

  @NonNull
  public final EditText etNotasFactura;

  @NonNull
  public final EditText etObservaciones;

  @NonNull
  public final EditText etPoblacion;

  @NonNull
  public final EditText etReferencia;

  @NonNull
  public final EditText etTelefono;

  @NonNull
  public final EditText etWeb;

  @NonNull
  public final LinearLayout lista;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Spinner spAgente;

  @NonNull
  public final Spinner spFormaPago;

  @NonNull
  public final Spinner spProvincia;

  @NonNull
  public final Spinner spRegimenIva;

  @NonNull
  public final Spinner spTarifa;

  @NonNull
  public final TextView tvCodigo;

  /**
   * Only stores the root and the 26 views in the order bind finds them. It does no checking of its
   * own and relies on bind having rejected every null.
   */
  private ContentEditarPersonaBinding(@NonNull ConstraintLayout rootView, @NonNull EditText etAlias,
      @NonNull EditText etCodigoPostal, @NonNull EditText etDescuento,
      @NonNull EditText etDireccion, @NonNull EditText etDireccion2, @NonNull EditText etEmail,
      @NonNull EditText etHoraD, @NonNull EditText etHoraH, @NonNull EditText etNif,
      @NonNull EditText etNombre, @NonNull EditText etNombreFiscal, @NonNull EditText etNotas,
      @NonNull EditText etNotasFactura, @NonNull EditText etObservaciones,
      @NonNull EditText etPoblacion, @NonNull EditText etReferencia, @NonNull EditText etTelefono,
      @NonNull EditText etWeb, @NonNull LinearLayout lista, @NonNull ProgressBar progressBar,
      @NonNull Spinner spAgente, @NonNull Spinner spFormaPago, @NonNull Spinner spProvincia,
      @NonNull Spinner spRegimenIva, @NonNull Spinner spTarifa, @NonNull TextView tvCodigo) {
    this.rootView = rootView;
    this.etAlias = etAlias;
    this.etCodigoPostal = etCodigoPostal;
    this.etDescuento = etDescuento;
    this.etDireccion = etDireccion;
    this.etDireccion2 = etDireccion2;
    this.etEmail = etEmail;
    this.etHoraD = etHoraD;
    this.etHoraH = etHoraH;
    this.etNif = etNif;
    this.etNombre = etNombre;
    this.etNombreFiscal = etNombreFiscal;
    this.etNotas = etNotas;
    this.etNotasFactura = etNotasFactura;
    this.etObservaciones = etObservaciones;
    this.etPoblacion = etPoblacion;
    this.etReferencia = etReferencia;
    this.etTelefono = etTelefono;
    this.etWeb = etWeb;
    this.lista = lista;
    this.progressBar = progressBar;
    this.spAgente = spAgente;
    this.spFormaPago = spFormaPago;
    this.spProvincia = spProvincia;
    this.spRegimenIva = spRegimenIva;
    this.spTarifa = spTarifa;
    this.tvCodigo = tvCodigo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so placing getRoot() into a hierarchy is left to
   * the caller.
   */
  @NonNull
  public static ContentEditarPersonaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentEditarPersonaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, inflate would return parent instead of the
    // layout root, and bind would then search and cast the wrong view. A non-null parent still
    // supplies layout params for the root, and attaching is done separately below.
    View root = inflater.inflate(R.layout.content_editar_persona, parent, false);
    // When attachToParent is true, parent must be non-null, or addView is called on null and
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentEditarPersonaBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so after a break it still holds the ID that was not found.
    // It is declared outside the labeled block because the error path after the block reads it.
    int id;
    // This labeled block acts as a forward jump: every break lands on the throw below, and only
    // the return inside the block exits normally. Java keeps labels and variable names apart, so
    // the label does not clash with the String missingId declared later.
    missingId: {
      id = R.id.etAlias;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when the ID is absent. The result is cast to the target type, so a view of another class
      // under this ID throws ClassCastException rather than breaking.
      EditText etAlias = ViewBindings.findChildViewById(rootView, id);
      if (etAlias == null) {
        break missingId;
      }

      id = R.id.etCodigoPostal;
      EditText etCodigoPostal = ViewBindings.findChildViewById(rootView, id);
      if (etCodigoPostal == null) {
        break missingId;
      }

      // Example: if etAlias and etCodigoPostal are found but etDescuento is not, id equals
      // R.id.etDescuento at the break. None of the later views is looked up, and etDescuento is
      // the ID reported.
      id = R.id.etDescuento;
      EditText etDescuento = ViewBindings.findChildViewById(rootView, id);
      if (etDescuento == null) {
        break missingId;
      }

      id = R.id.etDireccion;
      EditText etDireccion = ViewBindings.findChildViewById(rootView, id);
      if (etDireccion == null) {
        break missingId;
      }

      id = R.id.etDireccion2;
      EditText etDireccion2 = ViewBindings.findChildViewById(rootView, id);
      if (etDireccion2 == null) {
        break missingId;
      }

      id = R.id.etEmail;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }

      id = R.id.etHoraD;
      EditText etHoraD = ViewBindings.findChildViewById(rootView, id);
      if (etHoraD == null) {
        break missingId;
      }

      id = R.id.etHoraH;
      EditText etHoraH = ViewBindings.findChildViewById(rootView, id);
      if (etHoraH == null) {
        break missingId;
      }

      id = R.id.etNif;
      EditText etNif = ViewBindings.findChildViewById(rootView, id);
      if (etNif == null) {
        break missingId;
      }

      id = R.id.etNombre;
      EditText etNombre = ViewBindings.findChildViewById(rootView, id);
      if (etNombre == null) {
        break missingId;
      }

      id = R.id.etNombreFiscal;
      EditText etNombreFiscal = ViewBindings.findChildViewById(rootView, id);
      if (etNombreFiscal == null) {
        break missingId;
      }

      id = R.id.etNotas;
      EditText etNotas = ViewBindings.findChildViewById(rootView, id);
      if (etNotas == null) {
        break missingId;
      }

      id = R.id.etNotasFactura;
      EditText etNotasFactura = ViewBindings.findChildViewById(rootView, id);
      if (etNotasFactura == null) {
        break missingId;
      }

      id = R.id.etObservaciones;
      EditText etObservaciones = ViewBindings.findChildViewById(rootView, id);
      if (etObservaciones == null) {
        break missingId;
      }

      id = R.id.etPoblacion;
      EditText etPoblacion = ViewBindings.findChildViewById(rootView, id);
      if (etPoblacion == null) {
        break missingId;
      }

      id = R.id.etReferencia;
      EditText etReferencia = ViewBindings.findChildViewById(rootView, id);
      if (etReferencia == null) {
        break missingId;
      }

      id = R.id.etTelefono;
      EditText etTelefono = ViewBindings.findChildViewById(rootView, id);
      if (etTelefono == null) {
        break missingId;
      }

      id = R.id.etWeb;
      EditText etWeb = ViewBindings.findChildViewById(rootView, id);
      if (etWeb == null) {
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

      id = R.id.spAgente;
      Spinner spAgente = ViewBindings.findChildViewById(rootView, id);
      if (spAgente == null) {
        break missingId;
      }

      id = R.id.spFormaPago;
      Spinner spFormaPago = ViewBindings.findChildViewById(rootView, id);
      if (spFormaPago == null) {
        break missingId;
      }

      id = R.id.spProvincia;
      Spinner spProvincia = ViewBindings.findChildViewById(rootView, id);
      if (spProvincia == null) {
        break missingId;
      }

      id = R.id.spRegimenIva;
      Spinner spRegimenIva = ViewBindings.findChildViewById(rootView, id);
      if (spRegimenIva == null) {
        break missingId;
      }

      id = R.id.spTarifa;
      Spinner spTarifa = ViewBindings.findChildViewById(rootView, id);
      if (spTarifa == null) {
        break missingId;
      }

      id = R.id.tvCodigo;
      TextView tvCodigo = ViewBindings.findChildViewById(rootView, id);
      if (tvCodigo == null) {
        break missingId;
      }

      // This line is reached only when all 26 lookups succeed. The root cast is checked only here,
      // so a root of any other layout type throws ClassCastException at this point.
      return new ContentEditarPersonaBinding((ConstraintLayout) rootView, etAlias, etCodigoPostal,
          etDescuento, etDireccion, etDireccion2, etEmail, etHoraD, etHoraH, etNif, etNombre,
          etNombreFiscal, etNotas, etNotasFactura, etObservaciones, etPoblacion, etReferencia,
          etTelefono, etWeb, lista, progressBar, spAgente, spFormaPago, spProvincia, spRegimenIva,
          spTarifa, tvCodigo);
    }
    // getResourceName turns the number into a name of the form package:type/entry, so the message
    // ends in id/etDescuento in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so a broken layout fails on its first bind instead of
    // forcing callers to catch anything.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

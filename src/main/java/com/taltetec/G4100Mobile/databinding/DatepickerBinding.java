/*
 * Binds the datepicker layout, made of a DatePicker and two Buttons, to a typed object. inflate
 * builds the tree from the resource without letting the inflater attach it, then calls bind. bind
 * checks the three views by ID in order and wraps them with the root. The resource ID
 * dialog_date_datePicker appears as the field dialogDateDatePicker.
 */
package com.taltetec.G4100Mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.taltetec.G4100Mobile.R;

public final class DatepickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button bCancel;

  @NonNull
  public final Button bOk;

  @NonNull
  public final DatePicker dialogDateDatePicker;

  private DatepickerBinding(@NonNull ConstraintLayout rootView, @NonNull Button bCancel,
      @NonNull Button bOk, @NonNull DatePicker dialogDateDatePicker) {
    this.rootView = rootView;
    this.bCancel = bCancel;
    this.bOk = bOk;
    this.dialogDateDatePicker = dialogDateDatePicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DatepickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DatepickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use its layout params while attachment is left to the check
    // below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.datepicker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DatepickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      id = R.id.bCancel;
      Button bCancel = ViewBindings.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bOk;
      Button bOk = ViewBindings.findChildViewById(rootView, id);
      if (bOk == null) {
        break missingId;
      }

      id = R.id.dialog_date_datePicker;
      DatePicker dialogDateDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (dialogDateDatePicker == null) {
        break missingId;
      }

      return new DatepickerBinding((ConstraintLayout) rootView, bCancel, bOk, dialogDateDatePicker);
    }
    // For example, if bOk is not found, bCancel has already been found, id holds R.id.bOk, and the
    // exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

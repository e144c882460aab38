/*
 * Gives typed access to the views of the in_app_message_dialog layout. inflate builds the layout
 * detached, adds it to a parent only when asked, and hands the root to bind. bind finds each
 * required child by id and either passes all of them to the private constructor or throws naming
 * the first id it could not find. The object holds no other state, so its public fields and
 * getRoot keep pointing at the same view instances for as long as the binding is kept.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorsalin.sdk.R;
import com.dorsalin.sdk.view.InAppMessageDialogImageView;

public final class InAppMessageDialogBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind also stores this same object in
   * inAppMessageDialogContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonAction1;

  @NonNull
  public final Button buttonAction2;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Space buttonSpace;

  @NonNull
  public final InAppMessageDialogImageView imageViewImage;

  @NonNull
  public final ConstraintLayout inAppMessageDialogContainer;

  /**
   * Found by id below the root, so despite its name it is a different view from the one getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout inAppMessageDialogRoot;

  @NonNull
  public final LinearLayout linearLayoutBackground;

  @NonNull
  public final TextView textViewBody;

  @NonNull
  public final TextView textViewTitle;

  private InAppMessageDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonAction1, @NonNull Button buttonAction2, @NonNull Button buttonClose,
      @NonNull Space buttonSpace, @NonNull InAppMessageDialogImageView imageViewImage,
      @NonNull ConstraintLayout inAppMessageDialogContainer,
      @NonNull ConstraintLayout inAppMessageDialogRoot, @NonNull LinearLayout linearLayoutBackground,
      @NonNull TextView textViewBody, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonAction1 = buttonAction1;
    this.buttonAction2 = buttonAction2;
    this.buttonClose = buttonClose;
    this.buttonSpace = buttonSpace;
    this.imageViewImage = imageViewImage;
    this.inAppMessageDialogContainer = inAppMessageDialogContainer;
    this.inAppMessageDialogRoot = inAppMessageDialogRoot;
    this.linearLayoutBackground = linearLayoutBackground;
    this.textViewBody = textViewBody;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InAppMessageDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater creates no layout params for the root, so the layout width
    // and height attributes on the root element are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InAppMessageDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left to the addView below, while passing parent still lets the inflater
    // build layout params for the root. If attachToParent is true, parent must not be null, as
    // addView is called on it.
    View root = inflater.inflate(R.layout.in_app_message_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run one after another and the block is left at the first null. For example, if
   * buttonAction1 and buttonAction2 are found but buttonClose is absent, id still holds
   * R.id.buttonClose when the break happens.
   */
  @NonNull
  public static InAppMessageDialogBinding bind(@NonNull View rootView) {
    // Keeps the id of the view being looked up so a missing one can be named in the exception.
    int id;
    missingId: {
      id = R.id.buttonAction1;
      // A view with the right id but an unrelated class fails here with ClassCastException, not
      // with the missing-view exception.
      Button buttonAction1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction1 == null) {
        break missingId;
      }

      id = R.id.buttonAction2;
      Button buttonAction2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction2 == null) {
        break missingId;
      }

      id = R.id.buttonClose;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.buttonSpace;
      Space buttonSpace = ViewBindings.findChildViewById(rootView, id);
      if (buttonSpace == null) {
        break missingId;
      }

      id = R.id.imageViewImage;
      InAppMessageDialogImageView imageViewImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewImage == null) {
        break missingId;
      }

      // Taken by casting rootView rather than by lookup, so it is the root itself. A rootView of
      // another type throws ClassCastException here, after the five lookups before it have
      // succeeded.
      ConstraintLayout inAppMessageDialogContainer = (ConstraintLayout) rootView;

      id = R.id.inAppMessageDialogRoot;
      ConstraintLayout inAppMessageDialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (inAppMessageDialogRoot == null) {
        break missingId;
      }

      id = R.id.linearLayoutBackground;
      LinearLayout linearLayoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutBackground == null) {
        break missingId;
      }

      id = R.id.textViewBody;
      TextView textViewBody = ViewBindings.findChildViewById(rootView, id);
      if (textViewBody == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new InAppMessageDialogBinding((ConstraintLayout) rootView, buttonAction1,
          buttonAction2, buttonClose, buttonSpace, imageViewImage, inAppMessageDialogContainer,
          inAppMessageDialogRoot, linearLayoutBackground, textViewBody, textViewTitle);
    }
    // Only reached through a break, so id names the lookup that returned null; getResourceName
    // turns it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the inbox detail layout, which is inflated into a caller-supplied parent and holds two
 * included sub-layouts, one for HTML messages and one for push messages. bind finds each include
 * by ID and hands it to the binding class of that sub-layout, so a single call resolves the whole
 * tree. The parent becomes the root.
 */
package com.dorsalin.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorsalin.sdk.R;

public final class MessageInboxDetailBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MessageInboxDetailHtmlBinding messageDetailHtmlMode;

  @NonNull
  public final MessageInboxDetailPushBinding messageDetailPushMode;

  private MessageInboxDetailBinding(@NonNull View rootView,
      @NonNull MessageInboxDetailHtmlBinding messageDetailHtmlMode,
      @NonNull MessageInboxDetailPushBinding messageDetailPushMode) {
    this.rootView = rootView;
    this.messageDetailHtmlMode = messageDetailHtmlMode;
    this.messageDetailPushMode = messageDetailPushMode;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInboxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent, so parent is what bind searches.
    inflater.inflate(R.layout.message_inbox_detail, parent);
    return bind(parent);
  }

  @NonNull
  public static MessageInboxDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.message_detail_html_mode;
      View messageDetailHtmlMode = ViewBindings.findChildViewById(rootView, id);
      if (messageDetailHtmlMode == null) {
        break missingId;
      }
      // The nested bind does its own lookups. If the included layout lacks a required view, it
      // throws its own NullPointerException naming the inner ID, and that happens before the
      // push-mode include is checked.
      MessageInboxDetailHtmlBinding binding_messageDetailHtmlMode = MessageInboxDetailHtmlBinding.bind(messageDetailHtmlMode);

      id = R.id.message_detail_push_mode;
      View messageDetailPushMode = ViewBindings.findChildViewById(rootView, id);
      if (messageDetailPushMode == null) {
        break missingId;
      }
      MessageInboxDetailPushBinding binding_messageDetailPushMode = MessageInboxDetailPushBinding.bind(messageDetailPushMode);

      return new MessageInboxDetailBinding((View) rootView, binding_messageDetailHtmlMode,
          binding_messageDetailPushMode);
    }
    // Only a missing include view itself leads here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
